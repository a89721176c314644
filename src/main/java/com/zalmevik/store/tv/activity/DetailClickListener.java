/*
 * Forwards every click on the view it is attached to straight to the detail activity's
 * onMultiButtonClick, keeping no state of its own.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    
    final AppDetailActivity detailActivity;
    
    DetailClickListener(AppDetailActivity activity) {
        detailActivity = activity;
    }
    
    @Override
    public void onClick(View v) {
        detailActivity.onMultiButtonClick();
    }
}
