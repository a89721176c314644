/*
 * Passes a click on the attached view to the activity's handleToggleAll with the current lastMode,
 * so what happens depends on which tab is shown.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

class AppManageClickListener implements View.OnClickListener {

	final AppManageActivity	activity;

	AppManageClickListener(AppManageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick( View v ) {
		// 调用全部更新按钮触发事件
		activity.handleToggleAll( activity.lastMode );
	}
}
