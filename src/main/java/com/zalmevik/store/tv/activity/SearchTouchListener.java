package com.zalmevik.store.tv.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes the tag of a touched search key view to the activity.
 */
class SearchTouchListener implements View.OnTouchListener {

    /** Enclosing instance to deal with. */
    final SearchActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    SearchTouchListener(SearchActivity inInstance) {
        this.activity = inInstance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            int k = (Integer) view.getTag();
            this.activity.handleKeyTag(k);
        }

        return false;
    }

}
