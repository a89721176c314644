/*
 * Hides the navigation bar cursor, then moves focus to the given item of the activity area
 * preview, when run.
 */
package com.zalmevik.store.tv.activity;

class ActivityAreaFocusRunnable implements Runnable {
	final PortalActivity activity;
	final int index;

	ActivityAreaFocusRunnable(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.appPreview.setFocus(index);
	}
}
