/*
 * Maps the grid's selected item to a row for the scroll bar. The row is position / numColumns, and
 * the row count is displayCount / numColumns, rounded up.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevik.hitv.logging.HiLog;

class PageSelectionListener implements AdapterView.OnItemSelectedListener {
    final HitvStoreScrollView scrollView;

    PageSelectionListener(HitvStoreScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        HiLog.d("mAppCount====" + scrollView.displayCount + "----scrollCount===" +
                scrollView.numColumns);
        // Example: 25 items in 4 columns make 6 full rows plus a partial one, so 7 rows; selecting
        // item 9 puts the thumb on row 2.
        if (scrollView.displayCount % scrollView.numColumns == 0) {
            scrollView.scrollBar.updateThumb(position / scrollView.numColumns,
                    scrollView.displayCount / scrollView.numColumns);
        } else {
            scrollView.scrollBar.updateThumb(position / scrollView.numColumns,
                    (scrollView.displayCount / scrollView.numColumns) + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
