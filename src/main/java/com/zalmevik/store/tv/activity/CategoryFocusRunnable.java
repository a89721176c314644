/*
 * Hides the navigation bar cursor, then moves focus to the given item of the category preview,
 * when run.
 */
package com.zalmevik.store.tv.activity;

class CategoryFocusRunnable implements Runnable {
	final PortalActivity activity;
	final int index;

	CategoryFocusRunnable(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.categoryPreview.setFocus(index);
	}
}
