/*
 * Receives a CategoryItem and its new focus state from BaseCategoryLayout.onFocusChange.
 */
package com.zalmevik.store.tv.view;

public interface OnItemFocusChangeListener {
    public void onItemFocusChanged(CategoryItem item, boolean focused);
}
