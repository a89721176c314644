/*
 * Hides the navigation bar cursor, then moves focus to the given item of the album preview, when
 * run.
 */
package com.zalmevik.store.tv.activity;

class AlbumFocusRunnable2 implements Runnable {
	final PortalActivity activity;
	final int index;

	AlbumFocusRunnable2(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.albumPreview.setFocus(index);
	}
}
