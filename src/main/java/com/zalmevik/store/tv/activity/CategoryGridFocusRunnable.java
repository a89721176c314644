/*
 * Hides the navigation bar cursor, then moves focus to the given item of the category grid
 * preview, when run.
 */
package com.zalmevik.store.tv.activity;

class CategoryGridFocusRunnable implements Runnable {
	final PortalActivity activity;
	final int index;

	CategoryGridFocusRunnable(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.categoryGridPreview.setFocus(index);
	}
}
