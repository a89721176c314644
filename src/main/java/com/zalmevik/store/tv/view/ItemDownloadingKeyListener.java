/*
 * Moves D-pad focus for a downloading row. Up and down change the activity's static focusIndex and
 * call focusCurrentItem, while left and right switch the highlight between the download and cancel
 * buttons. Center or enter acts on the highlighted button, and back closes the activity. The focus
 * listener supplies rowFocused, listIndex and focusedButton.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.store.tv.activity.AppManageActivity;

/**
 * Handles D-pad keys for a focused downloading row. True consumes the key; key-up events, and any
 * key while rowFocused is false, return false and fall through.
 */
class ItemDownloadingKeyListener implements View.OnKeyListener{
	
	/**
	 * Cast to AppManageActivity for the focus and finish calls, so it must be one.
	 */
	private final Context context;
	private final AppManage_ItemDownloading downloadItem;
	
	ItemDownloadingKeyListener(AppManage_ItemDownloading downloadItem, Context context){
		this.downloadItem = downloadItem;
		this.context = context;
	} 

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean success = false;
		if (downloadItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A row whose listIndex is 1 sends focus up to the activity's main button instead of
			// another row.
			if (downloadItem.listIndex == 1) {
				((AppManageActivity)context).mainButton.requestFocus();
			} else {
				// listIndex 3 sets focusIndex 2 before focusCurrentItem moves focus there.
				AppManageActivity.focusIndex = downloadItem.listIndex - 1;
				((AppManageActivity)context).focusCurrentItem();
			}
			success = true;
		} else {
			int index = downloadItem.listIndex + 1;
			
			if (downloadItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
				// listIndex 3 sets focusIndex 4 before focusCurrentItem.
				AppManageActivity.focusIndex = downloadItem.listIndex + 1;
				((AppManageActivity)context).focusCurrentItem();
				success = true;
			} else if (downloadItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Left only moves from cancel (1) back to download (0); at 0 or 2 the key is still
				// consumed.
				if (downloadItem.focusedButton == 0) {
				} else if (downloadItem.focusedButton == 1) {
					AppManageActivity.setButtonFocusedStyle(downloadItem.downloadButton);
					AppManageActivity.setButtonUnfocusedStyle(downloadItem.cancelButton);
					downloadItem.focusedButton = 0;
				}
				success = true;
			} else if (downloadItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Right only moves from download to cancel; at 1 or 2 it is consumed without
				// change. Because the key is consumed, focus does not leave the row sideways.
				if (downloadItem.focusedButton == 0) {
					AppManageActivity.setButtonFocusedStyle(downloadItem.cancelButton);
					AppManageActivity.setButtonUnfocusedStyle(downloadItem.downloadButton);    					    					
					downloadItem.focusedButton = 1;
				} 
				success = true;
			} else if (downloadItem.rowFocused &&  (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN && downloadItem.available && downloadItem.focusedButton == 0) {
				downloadItem.toggleDownload();
				success = true;
			} else if (downloadItem.rowFocused &&  (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN && downloadItem.available && downloadItem.focusedButton == 1) {
				downloadItem.confirmCancel();
				success = true;
			}  else if (downloadItem.rowFocused && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				((AppManageActivity)context).finish();
				success = true;
			} 
		}
		return success;
	}
}
