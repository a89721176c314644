package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the app grid when a package is installed or removed, so its corner marks follow.
 */
class PackageReceiver extends BroadcastReceiver {
	final HitvStoreScrollView scrollView;

	PackageReceiver(HitvStoreScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (scrollView.appAdapter != null) {
			scrollView.appAdapter.notifyDataSetChanged();
		}
	}
}
