/*
 * Key listener that opens the item's delete dialog when Enter (66) or D-pad center (23) goes down.
 * Any other key, and every key-up, is left unconsumed.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

class ActionKeyListener implements View.OnKeyListener {
	final AppManage_ItemDownloaded item;

	ActionKeyListener(AppManage_ItemDownloaded item) {
		this.item = item;
	}

	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (((keyCode == 66) || (keyCode == 23))
				&& (keyEvent.getAction() == 0)) {
			item.showDeleteDialog();
			return true;
		}
		return false;
	}
}
