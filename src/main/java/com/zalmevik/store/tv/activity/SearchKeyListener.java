package com.zalmevik.store.tv.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Passes the tag of a search key view to the activity when it is confirmed with the remote.
 */
class SearchKeyListener implements View.OnKeyListener {

    /** Enclosing instance to deal with. */
    final SearchActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    SearchKeyListener(SearchActivity inInstance) {
        this.activity = inInstance;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean processed = false;

        if ((KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_CENTER == keyCode)
                && KeyEvent.ACTION_DOWN == event.getAction()) {
            int k = (Integer) view.getTag();
            this.activity.handleKeyTag(k);
            processed = true;
        }

        return processed;
    }

}
