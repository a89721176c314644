package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the corner mark of an installed or removed app in the list, at once while the list is
 * resumed, otherwise on the next onResume.
 */
class PackageChangeReceiver2 extends BroadcastReceiver {
	final GameSoftwareListActivity activity;

	PackageChangeReceiver2(GameSoftwareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		if (activity.resumed) {
			activity.refreshCornerMark(packageName);
		} else {
			activity.pendingRefreshes.add(packageName);
		}
	}
}
