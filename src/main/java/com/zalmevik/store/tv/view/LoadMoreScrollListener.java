/*
 * Loads more comments as the grid nears its end and, in touch mode, moves the scroll bar thumb.
 * When the last visible item is within two of the total and hasMore is set, it clears hasMore and
 * fills params with appId, offset and count. It then calls requestComments in append mode unless
 * the view is stopped.
 */
package com.zalmevik.store.tv.view;

import android.widget.AbsListView;

import com.zalmevik.hitv.logging.HiLog;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final HitvStoreScrollView scrollView;

    LoadMoreScrollListener(HitvStoreScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 根据总的item数目减2滑动加载更多
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
            if (totalItemCount != 0 && scrollView.itemSum != 0) {
                HiLog.d("more commence");
                if (scrollView.hasMore) {
                    // 防止快速滑动加载多次数据功能
                    scrollView.hasMore = false;
                    scrollView.params.put("appId", scrollView.appId);
                    // The offset is the current itemSum, and 24 more items are asked for.
                    scrollView.params.put("offset",
                            String.valueOf(scrollView.itemSum));
                    scrollView.params.put("expected_count",
                            String.valueOf(24));
                    if (!scrollView.stopped) {
                        scrollView.requestComments(scrollView.params,
                                scrollView.requestType,
                                true);
                    }

                }

            }
        }
        if (scrollView.gridView.isInTouchMode()) {
            // At the top the thumb goes to 0; otherwise it goes to the last visible item's index.
            if (firstVisibleItem == 0) {
                scrollView.scrollBar.updateThumb(0, scrollView.itemSum);
            } else {
                scrollView.scrollBar.updateThumb(firstVisibleItem + visibleItemCount - 1,
                        scrollView.itemSum);
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
