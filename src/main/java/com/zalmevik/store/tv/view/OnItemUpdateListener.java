/*
 * Receives the CategoryItem that ItemCallbackRunnable passes on when it runs.
 */
package com.zalmevik.store.tv.view;

public interface OnItemUpdateListener {
    public void onItemUpdated(CategoryItem item);
}
