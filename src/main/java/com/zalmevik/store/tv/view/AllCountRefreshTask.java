/*
 * Releases the preview's magnify view. It is posted after the installed-app count is shown.
 */
package com.zalmevik.store.tv.view;

class AllCountRefreshTask implements Runnable {
	final CountMessageHandler owner;

	AllCountRefreshTask(CountMessageHandler owner) {
		this.owner = owner;
	}

	public void run() {
		owner.preview.magnifyView.releaseMagnify();
	}
}
