/*
 * Hides the navigation bar cursor, then moves focus to the given item of the manage preview, when
 * run.
 */
package com.zalmevik.store.tv.activity;

class ManageFocusRunnable2 implements Runnable {
	final PortalActivity activity;
	final int index;

	ManageFocusRunnable2(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.managePreview.setFocus(index);
	}
}
