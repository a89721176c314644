/*
 * Hides the navigation bar cursor, then moves focus to the given item of the rank preview.
 */
package com.zalmevik.store.tv.activity;

class RankFocusRunnable implements Runnable {
	final PortalActivity activity;
	final int index;

	RankFocusRunnable(PortalActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		activity.navigationBar.hideCursor();
		activity.rankPreview.setFocus(index);
	}
}
