/*
 * Before each frame, copies the ProgressBarReverse width into its progressBarWidth and sets
 * pixelsPerPercent to a hundredth of it, e.g. 250 px gives 2.5; returning true lets the frame
 * draw.
 */
package com.zalmevik.store.tv.common;

import android.view.ViewTreeObserver;

/**
 * 
 * [Description] 预绘监听接口
 */
class ReverseProgressBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ProgressBarReverse progressBar;

	ReverseProgressBarPreDrawListener(ProgressBarReverse reverseProgressBar) {
		this.progressBar = reverseProgressBar;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.ViewTreeObserver.OnPreDrawListener#onPreDraw()
	 */
	@Override
	public boolean onPreDraw() {
		progressBar.progressBarWidth = progressBar.getWidth();
		progressBar.pixelsPerPercent = (float) progressBar.progressBarWidth
				/ 100;

		return true;
	}
}
