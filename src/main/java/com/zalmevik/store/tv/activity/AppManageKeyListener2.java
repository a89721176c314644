/*
 * Handles remote-control keys on the view it is attached to. On key-down, center or Enter runs
 * handleToggleAll for the current mode, Down moves focus to the current list item, and Left and Up
 * are consumed so default focus movement does not happen. Every other key, and every key-up,
 * returns false and gets default handling.
 */
package com.zalmevik.store.tv.activity;

import android.view.KeyEvent;
import android.view.View;

class AppManageKeyListener2 implements View.OnKeyListener {

	final AppManageActivity	activity;

	AppManageKeyListener2(AppManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey( View v , int keyCode , KeyEvent event ) {
		boolean consumedFlag = false;
		if ( ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ) && event.getAction() == KeyEvent.ACTION_DOWN ) { // 确定按钮
			// 按下全部更新按钮，触发全部更新事件
			activity.handleToggleAll( activity.lastMode );
			consumedFlag = true;
		} else if ( keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN ) { // 按下向下全部更新按钮，获取焦点
			activity.focusCurrentItem();
			consumedFlag = true;
		} else if ( ( keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN )
				|| ( keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN ) ) { // 按下向左向上
			consumedFlag = true;
		}
		return consumedFlag;
	}
}
