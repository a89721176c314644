package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

/**
 * rowFocused mirrors focus and gates every key in ItemInstallKeyListener; listIndex keeps the
 * row's focusIndex.
 */
class ItemInstallFocusListener implements View.OnFocusChangeListener {
	
	final AppManage_ItemInstall installItem;
	
	
	ItemInstallFocusListener(AppManage_ItemInstall installItem){
		this.installItem = installItem;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		installItem.rowFocused = hasFocus;
		if (hasFocus) {
			installItem.listIndex = AppManageActivity.focusIndex;
			// focusedButton 0 highlights open, 1 uninstall, 2 neither. Focus starts on open, or on
			// uninstall when open is not clickable.
			installItem.focusedButton = 0;

			if (installItem.openButton.isClickable()) {
				AppManageActivity.setButtonFocusedStyle(installItem.openButton);
				AppManageActivity.setButtonUnfocusedStyle(installItem.uninstallButton);
			} else {
				installItem.focusedButton = 1;
				AppManageActivity.setButtonFocusedStyle(installItem.uninstallButton);
				AppManageActivity.setButtonUnfocusedStyle(installItem.openButton);
			}
			
			final int index = installItem.listIndex + 1;
			int row;
			// Ceiling division, so columnCount must be non-zero. Example: columnCount 3,
			// listIndex 4 gives index 5, row 2; listIndex 5 gives index 6, also row 2.
			if (index % installItem.columnCount == 0) {
			    row = index / installItem.columnCount;
			} else {
			    row = index / installItem.columnCount + 1;
			}

			installItem.backgroundView.setBackgroundResource(R.drawable.list_focus);
			installItem.nameView.setSelected(true);
			installItem.versionView.setSelected(true);
			installItem.uninstallButton.setSelected(true);
		    return ;
		} else {
			installItem.focusedButton = 2;
			AppManageActivity.setButtonUnfocusedStyle(installItem.openButton);
			AppManageActivity.setButtonUnfocusedStyle(installItem.uninstallButton);
			
	        installItem.backgroundView.setBackgroundResource(R.drawable.list_unfocus); 
	        installItem.nameView.setSelected(false);
	        installItem.versionView.setSelected(false);
	        installItem.uninstallButton.setSelected(false);
		}
	}

}
