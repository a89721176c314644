/*
 * Releases the magnify view after a logout, when tile 5 had focus.
 */
package com.zalmevik.store.tv.view;

class LogoutRefreshTask implements Runnable {
	final AppEventReceiver owner;

	LogoutRefreshTask(AppEventReceiver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.preview.magnifyView.releaseMagnify();
	}
}
