/*
 * Hides the navigation bar cursor, then moves focus to the given item of the homepage preview,
 * when run.
 */
package com.zalmevik.store.tv.activity;

class HomepageFocusRunnable implements Runnable {
	final PortalActivity activity;
	final int index;

	HomepageFocusRunnable(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.homepagePreview.setFocus(index);
	}
}
