/*
 * Implements the scroll listener for the rank grid with empty callbacks, so scrolling triggers no
 * extra action.
 */
package com.zalmevik.store.tv.activity;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final RankActivity activity;
	GridScrollListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
