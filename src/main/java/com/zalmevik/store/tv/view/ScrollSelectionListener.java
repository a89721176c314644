/*
 * Records the selected index on HitvStoreScrollView2 and moves the scroll bar thumb, counting rows
 * the same way as PagedScrollListener. For scrollType 3 the index is the raw position. For type 4
 * it subtracts the list's header views and clamps the result at 0.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevik.hitv.logging.HiLog;

class ScrollSelectionListener implements AdapterView.OnItemSelectedListener {
    final HitvStoreScrollView2 scrollView;

    ScrollSelectionListener(HitvStoreScrollView2 scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        HiLog.d("mAppCount====" + scrollView.shownCount + "----scrollCount===" + scrollView.columns);
        if (scrollView.scrollType == 3) {
        	scrollView.selectedIndex = position;
        	// With fewer than six items the total is one row. Otherwise the first five count as
        	// one row and the rest fill rows of columns, plus one for any partial row.
        	if (scrollView.shownCount < 6) {
                scrollView.scrollBar.updateThumb(position, 1);

            } else {
                int rowpos = (scrollView.shownCount - 5)
                        % scrollView.columns;
                int maxrowpos = (scrollView.shownCount - 5)
                        / scrollView.columns;
                if (rowpos == 0) {
                    scrollView.scrollBar.updateThumb(position, maxrowpos + 1);

                } else {
                    scrollView.scrollBar.updateThumb(position, maxrowpos + 2);

                }
            }
        } else if (scrollView.scrollType == 4) {
        	if (scrollView.listView != null) {
        		scrollView.selectedIndex = position - scrollView.listView.getHeaderViewsCount();
        		if (scrollView.selectedIndex < 0) {
        			scrollView.selectedIndex = 0;
            	}
        	}            
            int rowpos = scrollView.shownCount % scrollView.columns;
            int maxrowpos = scrollView.shownCount
                    / scrollView.columns;
            if (rowpos == 0) {

                // Type 4 passes position - 1 as the thumb position, so position 1 maps to 0.
                scrollView.scrollBar.updateThumb(position - 1,
                        maxrowpos);

            } else {
                scrollView.scrollBar.updateThumb(position - 1,
                        maxrowpos + 1);

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
