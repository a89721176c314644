/*
 * Moves focus into the list of an AppListAdapter. For display type 3 it focuses framehead1 inside
 * the first visible child, and for type 4 it focuses frame1 inside the second. Other types, or a
 * missing child or frame, do nothing. getChildAt counts visible children, not adapter positions.
 */
package com.zalmevik.store.tv.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalmevik.store.tv.R;

/**
 * desc: screen item focusChanged runnable.
 */
class FocusRunnable implements Runnable {

    final AppListAdapter owner;

    FocusRunnable(AppListAdapter adapter) {
        owner = adapter;
    }

    public void run() {
        if (owner.displayType == 3) {
            View child1 = owner.listView.getChildAt(0);
            if (child1 != null) {
                RelativeLayout f1 = (RelativeLayout) child1
                        .findViewById(R.id.framehead1);
                if (f1 != null) {
                    f1.requestFocus();
                }
            }
        } else if (owner.displayType == 4) {
            View child2 = owner.listView.getChildAt(1);
            if (child2 != null) {
                RelativeLayout f2 = (RelativeLayout) child2.findViewById(R.id.frame1);
                if (f2 != null) {
                    f2.requestFocus();
                }
            }
        }
    }
}
