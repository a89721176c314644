/*
 * Handles message 1, queued by PortalNavigationListener, by switching the portal to the page in
 * arg1.
 */
package com.zalmevik.store.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalmevik.hitv.logging.HiLog;

class PortalHandler extends Handler {
	final PortalActivity activity;

	PortalHandler(PortalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Log.d("DELAY_TIME", "DELAY_TIME mHandler begin:"
					+ activity.animationDelay);
			int position = msg.arg1;
			// The old index is saved before it is overwritten, so the page-log report covers the
			// page being left.
			activity.previousIndex = activity.currentIndex;
			activity.currentIndex = position;
			activity.reportPageLog(activity.previousIndex);
			HiLog.d(activity.TAG, "position:" + position);
			activity.switchToPage(activity.currentIndex, false, 0);
			Log.d("DELAY_TIME", "DELAY_TIME mHandler end:"
					+ activity.animationDelay);

			break;

		default:
			break;
		}
	}

}
