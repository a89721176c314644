package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the rank grid when a package is installed or removed, so its corner marks follow.
 */
class ScrollReceiver extends BroadcastReceiver {
	final RankActivity activity;

	ScrollReceiver(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.rankAdapter.notifyDataSetChanged();
	}
}
