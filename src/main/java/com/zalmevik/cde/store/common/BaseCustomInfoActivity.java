/*
 * Base activity whose subclasses hear about refresh-custom-info and logout broadcasts through
 * onCustomInfoChange. It registers a CustomInfoReceiver in onCreate and unregisters it in
 * onDestroy, so delivery covers only that span.
 */
package com.zalmevik.cde.store.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class BaseCustomInfoActivity extends Activity {
	public static final String ACTION_REFRESH_CUSTOMINFO = "com.zalmevik.store.REFRESH_CUSTOMINFO";
	public static final String ACTION_LOGOUT = "com.zalmevik.store.LOGOUT";
	/**
	 * Extra key under which a broadcast carries the head icon as a Parcelable Bitmap.
	 */
	public static final String KEY_HEAD_ICON = "headIcon";
	private BroadcastReceiver mLogonReceiver = new CustomInfoReceiver(this);

	public abstract void onCustomInfoChange(String action, Bitmap headIcon, Object extras);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_REFRESH_CUSTOMINFO);
		intentFilter.addAction(ACTION_LOGOUT);
		registerReceiver(mLogonReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate, so the receiver does not
		// outlive the activity.
		unregisterReceiver(mLogonReceiver);
		super.onDestroy();
	}
}
