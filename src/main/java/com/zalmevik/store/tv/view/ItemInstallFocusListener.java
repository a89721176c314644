package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

/**
 * needsRefresh mirrors focus and gates every key in ItemInstallKeyListener; pendingState keeps the
 * row's focusIndex.
 */
class ItemInstallFocusListener implements View.OnFocusChangeListener {
	
	final AppManage_ItemInstall installItem;
	
	
	ItemInstallFocusListener(AppManage_ItemInstall installItem){
		this.installItem = installItem;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		installItem.needsRefresh = hasFocus;
		if (hasFocus) {
			installItem.pendingState = AppManageActivity.focusIndex;
			// spareCount 0 highlights open, 1 uninstall, 2 neither. Focus starts on open, or on
			// uninstall when open is not clickable.
			installItem.spareCount = 0;

			if (installItem.openButton.isClickable()) {
				AppManageActivity.setButtonFocusedStyle(installItem.openButton);
				AppManageActivity.setButtonUnfocusedStyle(installItem.uninstallButton);
			} else {
				installItem.spareCount = 1;
				AppManageActivity.setButtonFocusedStyle(installItem.uninstallButton);
				AppManageActivity.setButtonUnfocusedStyle(installItem.openButton);
			}
			
			final int index = installItem.pendingState + 1;
			int row;
			// Ceiling division, so spareState must be non-zero. Example: spareState 3,
			// pendingState 4 gives index 5, row 2; pendingState 5 gives index 6, also row 2.
			if (index % installItem.spareState == 0) {
			    row = index / installItem.spareState;
			} else {
			    row = index / installItem.spareState + 1;
			}

			installItem.backgroundView.setBackgroundResource(R.drawable.list_focus);
			installItem.nameView.setSelected(true);
			installItem.versionView.setSelected(true);
			installItem.uninstallButton.setSelected(true);
		    return ;
		} else {
			installItem.spareCount = 2;
			AppManageActivity.setButtonUnfocusedStyle(installItem.openButton);
			AppManageActivity.setButtonUnfocusedStyle(installItem.uninstallButton);
			
	        installItem.backgroundView.setBackgroundResource(R.drawable.list_unfocus); 
	        installItem.nameView.setSelected(false);
	        installItem.versionView.setSelected(false);
	        installItem.uninstallButton.setSelected(false);
		}
	}

}
