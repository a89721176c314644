/*
 * Broadcast receiver that updates preview counts when packages change. Package added refreshes
 * both counts and restarts both count threads. Replaced refreshes both counts but restarts only
 * the update-count thread. Removed only restarts both threads. Every broadcast ends with
 * refreshUpdateCount, whether or not its action matched.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
	final AppManagePreview preview;

	PackageChangeReceiver(AppManagePreview preview) {
		this.preview = preview;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			preview.refreshUnfinishedCount();
			preview.refreshFinishedCount();
			preview.startUnfinishedCountThread();
			preview.startFinishedCountThread();
		}

		if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
			preview.refreshUnfinishedCount();
			preview.refreshFinishedCount();
			preview.startUnfinishedCountThread();
		}

		if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			intent.getData().getSchemeSpecificPart();
			preview.startUnfinishedCountThread();
			preview.startFinishedCountThread();
		}

		preview.refreshUpdateCount();
	}
}
