/*
 * Runnable that releases the preview's magnify view whenever it runs.
 */
package com.zalmevik.store.tv.view;

class ViewRefreshTask implements Runnable {
	final AppManagePreview owner;

	ViewRefreshTask(AppManagePreview owner) {
		this.owner = owner;
	}

	public void run() {
		owner.magnifyView.releaseMagnify();
	}
}
