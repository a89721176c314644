/*
 * Drives paging and the touch-mode scroll bar for HitvStoreScrollView2's list. Near the end of the
 * list it requests the next 24 items from offset itemSum, but only when loadFailed is true and
 * fullyLoaded is false. It clears loadFailed first, so no further request goes out until
 * UiMessageHandler sets it back to true. Row counts for the thumb depend on scrollType: type 3
 * treats the first five items as one row, and type 4 counts shownCount in rows of columns.
 */
package com.zalmevik.store.tv.view;

import android.widget.AbsListView;

import com.zalmevik.hitv.logging.HiLog;

class PagedScrollListener implements AbsListView.OnScrollListener {
    final HitvStoreScrollView2 scrollView;

    PagedScrollListener(HitvStoreScrollView2 scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 根据总的item数目减2滑动加载更多
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
            if (totalItemCount != 0 && scrollView.itemSum != 0 && scrollView.loadFailed
                    && !scrollView.fullyLoaded) {
                HiLog.d("add more----------");
                HiLog.d("OFFSET----------" + scrollView.itemSum);
                scrollView.loadFailed = false;
                scrollView.requestParams.put("offset",
                        String.valueOf(scrollView.itemSum));
                scrollView.requestParams.put("expected_count",
                        String.valueOf(24));
                // After back is pressed the request is skipped, but loadFailed stays false, so
                // later scrolls do not retry.
                if (!scrollView.backPressed) {
                    scrollView.requestData(scrollView.requestParams,
                            scrollView.playMode, -2);
                }

            }

        }
        if (scrollView.listView.isInTouchMode()) {
            if (scrollView.scrollType == 3) {
            	// Fewer than six items count as a single row.
            	if (scrollView.shownCount < 6) {
                	scrollView.scrollBar.updateThumb(0, 1);

                } else {
                    // Example for type 3: a shownCount of 17 with 4 columns leaves 12 items after
                    // the first five, giving rowpos 0, maxrowpos 3 and 4 rows. A shownCount of 18
                    // gives rowpos 1 and 5 rows.
                    int rowpos = (scrollView.shownCount - 5)
                            % scrollView.columns;
                    int maxrowpos = (scrollView.shownCount - 5)
                            / scrollView.columns;
                    if (rowpos == 0) {
                        scrollView.scrollBar.updateThumb(
                                firstVisibleItem == 0 ? firstVisibleItem
                                        : (firstVisibleItem
                                                + visibleItemCount - 1),
                                maxrowpos + 1);

                    } else {
                        scrollView.scrollBar.updateThumb(
                                firstVisibleItem == 0 ? firstVisibleItem
                                        : (firstVisibleItem
                                                + visibleItemCount - 1),
                                maxrowpos + 2);

                    }

                }
            } else if (scrollView.scrollType == 4) {
            	// Example for type 4: a shownCount of 10 in 3 columns gives rowpos 1 and maxrowpos
            	// 3, so 4 rows. The position is one less than the last visible index, unlike type
            	// 3.
            	int rowpos = scrollView.shownCount % scrollView.columns;
                int maxrowpos = scrollView.shownCount
                        / scrollView.columns;
                if (rowpos == 0) {
                    scrollView.scrollBar.updateThumb(
                    		firstVisibleItem == 0 ? firstVisibleItem
                                    : (firstVisibleItem
                                            + visibleItemCount - 1 - 1),
                            maxrowpos);
                } else {
                	scrollView.scrollBar.updateThumb(
                			firstVisibleItem == 0 ? firstVisibleItem
                                    : (firstVisibleItem
                                            + visibleItemCount - 1 - 1),
                            maxrowpos + 1);
                }
            }

        }
    }

}
