/*
 * Background thread started by processLog that stores whether animations are enabled in
 * HiAppStore.isAnimOn, then starts DataReporter's reporting.
 */
package com.zalmevik.store.tv;

import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;

class StartupThread extends Thread {
	final HiAppStore appStore;

	StartupThread(HiAppStore hiAppStore) {
		super();
		appStore = hiAppStore;
	}

	@Override
	public void run() {
		HiAppStore.isAnimOn = AppUtils.isAnimationEnabled();
		DataReporter.getInstance(HiAppStore.mApp).startReporting();
	}

}
