/*
 * Scroll callback for a search result view created for one keyword.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.ScrollStateCallback;

class SearchResultListener implements ScrollStateCallback {
	final SearchActivity activity;
	final String keyword;
	SearchResultListener(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onTotalCount(int count) {

		// A count of 0 or less leaves the title untouched.
		if (count > 0) {
			activity.resultTitle.setText(activity.getResources().getString(
					R.string.search_result, keyword, count));
			activity.resultTitle.setVisibility(View.VISIBLE);
			HiLog.i("--dev--getSearchResultView---showCount--num--" + count);
		}
	}

	@Override
	public void onClear() {
		HiLog.i("--dev--getSearchResultView---showMsg--");
		activity.resultListView.showMessage();
	}

	@Override
	public void onEmpty() {
		HiLog.i("--dev--getSearchResultView---showResearch--");
		activity.showRecommendView();
	}
}
