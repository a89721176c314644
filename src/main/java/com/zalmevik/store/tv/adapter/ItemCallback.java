/*
 * Receives focus changes, selections and resets for cells, each identified by a deliverInfo
 * string.
 */
package com.zalmevik.store.tv.adapter;

import android.view.View;

public interface ItemCallback {
    void onFocusChanged(View cellView, boolean focused, String deliverInfo);

    void onItemSelected(String deliverInfo);

    void onReset();
}
