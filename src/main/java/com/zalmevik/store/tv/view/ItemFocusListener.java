package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

class ItemFocusListener implements View.OnFocusChangeListener {
	final AppManage_ItemDownloaded item;

	ItemFocusListener(AppManage_ItemDownloaded item) {
		this.item = item;
	}

	/**
	 * listIndex holds the row's focusIndex for up and down moves. Progress 0 means install is
	 * highlighted, 1 delete, and 2 an unfocused row where no left, right or confirm branch acts.
	 */
	public void onFocusChange(View view, boolean hasFocus) {
		item.selected = hasFocus;
		if (hasFocus) {
			int next = AppManageActivity.focusIndex + 1;
			item.listIndex = (AppManageActivity.focusIndex);
			item.focusedButton = 0;
			AppManageActivity.setButtonFocusedStyle(item.installButton);
			AppManageActivity.setButtonUnfocusedStyle(item.deleteButton);
			item.background
					.setBackgroundResource(R.drawable.list_focus);
			item.appName.setSelected(true);
		} else {
			item.focusedButton = 2;
			AppManageActivity.setButtonUnfocusedStyle(item.installButton);
			AppManageActivity.setButtonUnfocusedStyle(item.deleteButton);
			item.background
					.setBackgroundResource(R.drawable.list_unfocus);
			item.appName.setSelected(false);
		}
	}
}
