/*
 * Releases the magnify view only while tile 7 has focus, as recorded in pendingCloud.
 */
package com.zalmevik.store.tv.view;

class ConditionalRefreshTask implements Runnable {
	final AppManagePreview preview;

	ConditionalRefreshTask(AppManagePreview preview) {
		this.preview = preview;
	}

	public void run() {
		if (preview.pendingCloud)
			preview.magnifyView.releaseMagnify();
	}
}
