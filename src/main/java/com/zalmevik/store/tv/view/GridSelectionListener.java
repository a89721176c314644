/*
 * Keeps the scroll bar thumb in step with the grid selection by passing the selected position and
 * the scroll view's itemSum to updateThumb.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.AdapterView;

import com.zalmevik.hitv.logging.HiLog;

class GridSelectionListener implements AdapterView.OnItemSelectedListener {
    final HitvStoreScrollView scrollView;

    GridSelectionListener(HitvStoreScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        HiLog.d("position===" + position + "---ItemSum====" + scrollView.itemSum);
        // Both values here are item counts, not rows.
        scrollView.scrollBar.updateThumb(position, scrollView.itemSum);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
