/*
 * Loads the next page for HitvStoreScrollView when the grid is scrolled to its last item, and
 * updates the scroll bar in touch mode. Loading needs items present, allLoaded false, requestType
 * other than 2, a nonzero itemSum and hasMore true. hasMore is cleared before verifyItemStatus is
 * called with offset itemSum and 24 expected items, so fast scrolling sends only one request.
 */
package com.zalmevik.store.tv.view;

import android.widget.AbsListView;

import com.zalmevik.hitv.logging.HiLog;

class PagingScrollListener implements AbsListView.OnScrollListener {
    final HitvStoreScrollView scrollView;

    PagingScrollListener(HitvStoreScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        HiLog.d("firstVisibleItem===" + firstVisibleItem + "-----visibleItemCount====" + visibleItemCount
                + "----totalItemCount===" + totalItemCount);
        // Unlike LoadMoreScrollListener, this triggers only when the very last item is visible,
        // not two before the end.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (totalItemCount != 0
                    && scrollView.allLoaded != true) {
                // Type 2 lists are never paged here; this branch only logs.
                if (scrollView.requestType == 2) {
                    HiLog.d("===list for rank===");
                } else if (scrollView.itemSum != 0) {
                    if (scrollView.hasMore) {
                        // 防止快速滑动加载多次数据功能
                        scrollView.hasMore = false;
                        scrollView.params.put("offset",
                                String.valueOf(scrollView.itemSum));
                        scrollView.params.put("expected_count",
                                String.valueOf(24));
                        // When stopped, hasMore is still cleared, so no request follows until
                        // something sets it again.
                        if (!scrollView.stopped) {
                            scrollView.verifyItemStatus(scrollView.params,
                                    scrollView.requestType,
                                    true);
                        }

                    }

                }

            }
        }
        if (scrollView.gridView.isInTouchMode()) {
            if (firstVisibleItem == 0) {
                // Thumb values are rows. The total is displayCount / numColumns rounded up, so 13
                // items in 4 columns make 4 rows; with items 4 to 11 visible, the position is 11 /
                // 4 = 2.
                if (scrollView.displayCount % scrollView.numColumns == 0) {
                    scrollView.scrollBar.updateThumb(0, scrollView.displayCount / scrollView.numColumns);
                } else {
                    scrollView.scrollBar.updateThumb(0, scrollView.displayCount / scrollView.numColumns + 1);
                }

            } else {
                if (scrollView.displayCount % scrollView.numColumns == 0) {
                    scrollView.scrollBar.updateThumb((firstVisibleItem + visibleItemCount - 1)
                            / scrollView.numColumns,
                            scrollView.displayCount
                                    / scrollView.numColumns);
                } else {
                    scrollView.scrollBar.updateThumb((firstVisibleItem + visibleItemCount - 1)
                            / scrollView.numColumns,
                            scrollView.displayCount
                                    / scrollView.numColumns + 1);
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
