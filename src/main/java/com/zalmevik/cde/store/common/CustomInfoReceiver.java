/*
 * Passes each received broadcast's action and its optional head-icon extra to the owning
 * activity's onCustomInfoChange.
 */
package com.zalmevik.cde.store.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

class CustomInfoReceiver extends BroadcastReceiver {
	final BaseCustomInfoActivity activity;

	CustomInfoReceiver(BaseCustomInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Parcelable obj = intent.getParcelableExtra(BaseCustomInfoActivity.KEY_HEAD_ICON);
		// A missing icon arrives as null, and extras are passed as null.
		activity.onCustomInfoChange(intent.getAction(), (Bitmap) (obj == null ? null : obj), null);
	}

}
