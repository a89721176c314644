/*
 * Key listener that starts installing the item when Enter (66) or D-pad center (23) goes down. Any
 * other key, and every key-up, is passed on.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

class ConfirmKeyListener implements View.OnKeyListener {
	final AppManage_ItemDownloaded item;

	ConfirmKeyListener(AppManage_ItemDownloaded item) {
		this.item = item;
	}

	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		if (((keyCode == 66) || (keyCode == 23))
				&& (keyEvent.getAction() == 0)) {
			item.installApp();
			return true;
		}
		return false;
	}
}
