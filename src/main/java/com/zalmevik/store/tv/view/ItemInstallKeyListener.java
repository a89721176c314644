/*
 * Moves focus and triggers actions for an installed-app row from the D-pad. Up and down set
 * AppManageActivity.focusIndex to the neighbour and call focusCurrentItem, and left and right swap
 * the highlight between open and uninstall. Center or enter runs the highlighted action, and back
 * finishes the activity.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.store.tv.activity.AppManageActivity;

/**
 * D-pad handling for an installed-app row. Keys are ignored unless rowFocused is set, and key-up
 * events always return false.
 */
class ItemInstallKeyListener implements View.OnKeyListener{
	
	/**
	 * Must be an AppManageActivity, since the navigation branches cast it.
	 */
	final Context context;
	final AppManage_ItemInstall installItem;
	
	ItemInstallKeyListener(AppManage_ItemInstall installItem, Context context){
		this.installItem = installItem;
		this.context = context;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean success = false;
		if (installItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			// No row is redirected to the main button here; listIndex 4 sets focusIndex 3.
			AppManageActivity.focusIndex = installItem.listIndex - 1;
			((AppManageActivity)context).focusCurrentItem();
			
			success = true;
		} else {
			int index = installItem.listIndex + 1;
			
			if (installItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
				AppManageActivity.focusIndex = installItem.listIndex + 1;
				((AppManageActivity)context).focusCurrentItem();					
				success = true;
			} else if (installItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Left stays put at 0, and also at 1 when open is not clickable, since open cannot
				// be highlighted then.
				if (installItem.focusedButton == 0 || (installItem.focusedButton == 1 && !installItem.openButton.isClickable())) {
				} else if (installItem.focusedButton == 1) {
					AppManageActivity.setButtonFocusedStyle(installItem.openButton);
					AppManageActivity.setButtonUnfocusedStyle(installItem.uninstallButton);
					installItem.focusedButton = 0;
				}
				success = true;
			} else if (installItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (installItem.focusedButton == 0 ) {
					// Right reaches uninstall only if it is visible or open is not clickable; the
					// key is consumed either way.
					if(installItem.uninstallButton.getVisibility() == View.VISIBLE || !installItem.openButton.isClickable()){
						AppManageActivity.setButtonFocusedStyle(installItem.uninstallButton);
						AppManageActivity.setButtonUnfocusedStyle(installItem.openButton);
						installItem.focusedButton = 1;
					}
				}
				success = true;
			} else if (installItem.rowFocused &&  (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Each action has its own guard: open must be clickable, or uninstallEnabled must
				// be set. When the guard fails, the key is still consumed.
				if (installItem.focusedButton == 0 && installItem.openButton.isClickable()) {
					installItem.openApp();
				} else if (installItem.focusedButton == 1 && installItem.uninstallEnabled) {
					installItem.uninstallApp();
				}
				success = true;
			}  else if (installItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				((AppManageActivity)context).finish();
				success = true;
			} 
		}
		return success;
	}

}
