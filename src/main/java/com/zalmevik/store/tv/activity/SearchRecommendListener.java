/*
 * Scroll callback for the recommendation view. Only a clear acts, by showing the result list's
 * message.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.view.ScrollStateCallback;

class SearchRecommendListener implements ScrollStateCallback {
	final SearchActivity activity;
	SearchRecommendListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTotalCount(int count) {

	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onClear() {
		HiLog.i("--dev--getSearchRecommendView---showMsg--");
		activity.resultListView.showMessage();
	}
}
