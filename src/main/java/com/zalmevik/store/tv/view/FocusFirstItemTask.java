/*
 * A Runnable that focuses the scroll view's grid and selects its first item, but only once the
 * grid has child views. It logs the child count either way.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.hitv.logging.HiLog;

class FocusFirstItemTask implements Runnable {
	final HitvStoreScrollView scrollView;

	FocusFirstItemTask(HitvStoreScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		if (scrollView.gridView.getChildCount() != 0) {
			scrollView.gridView.requestFocus();
			scrollView.gridView.setSelection(0);
			HiLog.i("-7-showFirstFocus--");
		}

        HiLog.i("-7-zyl--showFirstFocus---mGridView.getChildCount--" + scrollView.gridView.getChildCount());
	}

}
