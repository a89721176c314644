/*
 * Long-press listener for the topic detail screen that returns true to consume every long click
 * and does nothing else.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

/**
 * 专题-长按事件监听
 * @Description: 专题-长按事件监听
 * 
 */
class ActivityDetailLongClickListener implements View.OnLongClickListener {
	final ActivityDetailActivity activity;

	ActivityDetailLongClickListener(ActivityDetailActivity detailactivity) {
		activity = detailactivity;
	}

	public boolean onLongClick(View view) {
		return true;
	}
}
