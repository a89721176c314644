/*
 * Pre-draw callback for HitvAppStore_ProgressBar2 type 2: before each frame it copies the bar's
 * width into progressBarWidth and pixelsPerPercent, e.g. 400 px gives 4.0, and returns true so
 * drawing continues.
 */
package com.zalmevik.store.tv.common;

import android.view.ViewTreeObserver;

/**
 * 
 * [Description] 预绘监听接口
 */
class ProgressBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final HitvAppStore_ProgressBar2 progressBar;

	ProgressBarPreDrawListener(HitvAppStore_ProgressBar2 progressBar) {
		this.progressBar = progressBar;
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
