/*
 * On click, reruns handleMenuOption for the activity's current lastMode, the same action as Enter
 * in AppManageKeyListener.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

/**
 * 切换右侧数据展示的监听器
 */
class TabClickListener implements View.OnClickListener { 
	final AppManageActivity manageActivity;
	
	TabClickListener(AppManageActivity activity) {
		manageActivity = activity;
	}
	
	@Override
	public void onClick(View view) {
		manageActivity.handleMenuOption(manageActivity.lastMode);
	}
}
