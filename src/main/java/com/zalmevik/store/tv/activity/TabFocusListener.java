/*
 * Restyles the activity's secondaryButton on focus change, not the view whose focus changed, using
 * the activity's static focused and unfocused style helpers.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

/**
 * 切换右侧数据展示的监听器
 * 
 * 右侧按钮聚焦和取消聚焦的状态
 */
class TabFocusListener implements View.OnFocusChangeListener {
	 final AppManageActivity manageActivity;
	
	TabFocusListener(AppManageActivity activity) {
		manageActivity = activity;
	}
	
	@Override
	public void onFocusChange(View button, boolean focused) {
		if (focused) {
			AppManageActivity.setButtonFocusedStyle(manageActivity.secondaryButton);
		} else {
			AppManageActivity.setButtonUnfocusedStyle(manageActivity.secondaryButton);
		}
	}
	
}
