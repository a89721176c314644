/*
 * Runs on a background thread until the app-wide configuration fetch finishes or times out. It
 * then copies the activity-area switch into the activity and posts CategoryLoadRunnable to the
 * activity's handler. The view work therefore runs on that handler's thread.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

class ConfigWaitThread extends Thread {
	final PortalActivity activity;

	ConfigWaitThread(PortalActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadCount = 0;
		// Polls every 100 ms. After more than 200 polls, about 20 seconds, it clears the shared
		// flag itself and stops waiting.
		while (HiAppStore.isGettingConfig) {
			HiLog.d(activity.TAG, "isGettingConfig:"
					+ HiAppStore.isGettingConfig);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.loadCount++;
			if (activity.loadCount > 200) {
				HiAppStore.isGettingConfig = false;
				break;
			}
		}
		// Read only after waiting, so the value reflects the finished or abandoned configuration
		// fetch.
		activity.activityAreaMode = HiAppStore.isActivityOn;
		activity.handler.post(new CategoryLoadRunnable(this));
	}
}
