/*
 * Releases the magnify view after a nickname change, when tile 5 had focus.
 */
package com.zalmevik.store.tv.view;

class NicknameRefreshTask implements Runnable {
	final AppEventReceiver owner;

	NicknameRefreshTask(AppEventReceiver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.preview.magnifyView.releaseMagnify();
	}
}
