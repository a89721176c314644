/*
 * Receives the CategoryItem that BaseCategoryLayout.onClick casts from the clicked view.
 */
package com.zalmevik.store.tv.view;

public interface OnItemClickListener {
    public void  onItemClick(CategoryItem item);
}
