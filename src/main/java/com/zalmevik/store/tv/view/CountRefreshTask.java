/*
 * Releases the preview's magnify view. It is posted after the update count is shown.
 */
package com.zalmevik.store.tv.view;

class CountRefreshTask implements Runnable {
	final CountMessageHandler owner;

	CountRefreshTask(CountMessageHandler owner) {
		this.owner = owner;
	}

	public void run() {
		owner.preview.magnifyView.releaseMagnify();
	}
}
