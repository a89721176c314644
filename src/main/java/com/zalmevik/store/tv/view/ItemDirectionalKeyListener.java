/*
 * Key listener for one row of the downloaded-app list. It acts only while the row is selected and
 * only on key-down; in every other case it returns false. Up and down change the shared static
 * focusIndex and ask the activity to focus that row. Left and right move the highlight between
 * install (focusedButton 0) and delete (1), and Back finishes the activity.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.store.tv.activity.AppManageActivity;

class ItemDirectionalKeyListener implements View.OnKeyListener {
	final AppManage_ItemDownloaded item;
	final Context context;

	ItemDirectionalKeyListener(AppManage_ItemDownloaded item, Context context) {
		this.item = item;
		this.context = context;
	}

	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		int next = AppManageActivity.focusIndex + 1;
		if ((item.selected)
				&& (keyEvent.getKeyCode() == 19) && (keyEvent.getAction() == 0)) { 
			// Row 1 is the top row, so up from it leaves the list and focuses secondaryButton. Up
			// from row 3 instead sets focusIndex to 2.
			if (item.listIndex == 1)
				((AppManageActivity) context).secondaryButton
						.requestFocus();
			else {
				AppManageActivity.focusIndex = (item.listIndex - 1);
				((AppManageActivity) context).focusCurrentItem();
			}
			return true;
		}

		if ((item.selected)
				&& (keyEvent.getKeyCode() == 20) && (keyEvent.getAction() == 0)) { 
			// Down sets focusIndex to listIndex + 1; from row 4, focusCurrentItem is asked for row
			// 5.
			AppManageActivity.focusIndex = (item.listIndex + 1);
			((AppManageActivity) context).focusCurrentItem();
			return true;
		}

		if ((item.selected)
				&& (keyEvent.getKeyCode() == 21) && (keyEvent.getAction() == 0)) { // 左键
			// Left acts only from delete (1). At 0 or 2 the key is still consumed, but nothing
			// changes.
			if ((item.focusedButton != 0) && (item.focusedButton == 1)) {
				AppManageActivity.setButtonFocusedStyle(item.installButton);
				AppManageActivity
						.setButtonUnfocusedStyle(item.deleteButton);
				item.focusedButton = 0;
			}
			return true;
		}

		if ((item.selected)
				&& (keyEvent.getKeyCode() == 22) && (keyEvent.getAction() == 0)) { // 右键
			// Right acts only from install (0). At 1 or 2 the key is consumed without change.
			if (item.focusedButton == 0) {
				AppManageActivity.setButtonFocusedStyle(item.deleteButton);
				AppManageActivity.setButtonUnfocusedStyle(item.installButton);
				item.focusedButton = 1;
			}
			return true;
		}
		// Confirm installs at focusedButton 0 and opens the delete dialog at 1. At 2 it falls through.
		if ((item.selected) && ((keyEvent.getKeyCode() == 23) || (keyCode == 66))
				&& (keyEvent.getAction() == 0)) {
			if (item.focusedButton == 0) {
				item.installApp();
				return true;
			}
		}
		if ((item.selected) && ((keyEvent.getKeyCode() == 23) || (keyCode == 66))
				&& (keyEvent.getAction() == 0)) {
			if (item.focusedButton == 1) {
				item.showDeleteDialog();
				return true;
			}
		}
		// Back finishes the whole activity, not just this row.
		if ((item.selected)
				&& (keyEvent.getKeyCode() == 4) && (keyEvent.getAction() == 0)) {
			((AppManageActivity) context).finish();
			return true;
		}

		return false;
	}
}
