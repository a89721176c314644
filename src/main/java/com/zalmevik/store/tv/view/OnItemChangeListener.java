/*
 * Called with a CategoryItem after IconUpdateRunnable sets its downloaded bitmap.
 */
package com.zalmevik.store.tv.view;

public interface OnItemChangeListener {
    public void onItemChanged(CategoryItem item);
}
