/*
 * Turns navigation bar clicks into a delayed page switch on the activity's handler. Each click
 * removes any pending message 1 first, so only the latest position is acted on.
 */
package com.zalmevik.store.tv.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalmevik.store.tv.view.NavigationBar;
import com.zalmevik.store.tv.view.NavigationBarItemListener;

class PortalNavigationListener extends NavigationBarItemListener {

	final PortalActivity activity;

	PortalNavigationListener(PortalActivity activity, NavigationBar navigationBar) {
		super(navigationBar);
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position, long id) {
		// createTime takes the previous click time and resumeTime takes this one, so their
		// difference is the gap between clicks.
		activity.createTime = activity.resumeTime;
		activity.resumeTime = System.currentTimeMillis();
		activity.handler.removeMessages(1);
		Message message = activity.handler.obtainMessage();
		message.what = 1;
		message.arg1 = position;
		// Clicks more than 500 ms apart switch after 250 ms. Quicker clicks wait 500 ms; for
		// example, clicks 300 ms apart give a 500 ms delay.
		if ((activity.resumeTime - activity.createTime) > 500) {
			activity.animationDelay = 250;
		} else {
			activity.animationDelay = 500;
		}
		Log.d("DELAY_TIME", "DELAY_TIME mHandler:" + activity.animationDelay);
		activity.handler.sendMessageDelayed(message, activity.animationDelay);
	}

	@Override
	public void onItemLongClick(View view, int position, long id) {
		// A long click reuses whatever delay the last click chose, without measuring a gap.
		activity.handler.removeMessages(1);
		Message message = activity.handler.obtainMessage();
		message.what = 1;
		message.arg1 = position;
		activity.handler.sendMessageDelayed(message, activity.animationDelay);
	}

	@Override
	public void onItemSelected(View view, int position, long id) {
		if (null != activity.magnifyView) {
			activity.magnifyView.resetMagnify();
		}
	}
}
