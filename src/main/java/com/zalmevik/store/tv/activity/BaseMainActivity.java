package com.zalmevik.store.tv.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

/**
 * Base of the store's main screens: follows connectivity changes and shows a network-error hint
 * over the screen while the network is down. Screens override updateNetworkState to react too.
 */
public class BaseMainActivity extends Activity {

	private TextView networkHint;
	private int networkVisibility = View.VISIBLE;
	private boolean networkConnected = true;

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateNetworkState(isNetworkConnected());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Called on each connectivity change with the new state.
	 */
	protected void updateNetworkState(boolean isConnected) {
		networkConnected = isConnected;
		showNetworkHint();
	}

	/**
	 * View.VISIBLE lets the network-error hint show while offline; other values keep it hidden.
	 */
	public void setNetworkVisibility(int visibility) {
		networkVisibility = visibility;
		showNetworkHint();
	}

	private void showNetworkHint() {
		boolean show = !networkConnected && networkVisibility == View.VISIBLE;
		if (networkHint == null) {
			if (!show)
				return;
			networkHint = new TextView(this);
			networkHint.setText(R.string.neterr);
			addContentView(networkHint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		networkHint.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
