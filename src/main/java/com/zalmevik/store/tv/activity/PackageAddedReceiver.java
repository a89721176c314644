package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Without silent install the system installer adds the package: when it is the app shown, the
 * buttons switch to the installed state.
 */
class PackageAddedReceiver extends BroadcastReceiver {
	final AppDetailActivity activity;

	PackageAddedReceiver(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		if (activity.appInfo != null && packageName.equals(activity.appInfo.getPackageName())) {
			activity.installFlag = true;
			Message message = new Message();
			message.what = 1;
			activity.appDetailHandler.sendMessage(message);
		}
	}
}
