/*
 * Runnable that releases the preview's magnify view whenever it runs, with no focus check.
 */
package com.zalmevik.store.tv.view;

class PreviewRefreshTask implements Runnable {
	final AppManagePreview preview;

	PreviewRefreshTask(AppManagePreview preview) {
		this.preview = preview;
	}

	public void run() {
 		preview.magnifyView.releaseMagnify();
	}
}
