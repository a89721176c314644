/*
 * Callbacks for a list's total count, an empty result and a clear.
 */
package com.zalmevik.store.tv.view;

public interface ScrollStateCallback {
    public void onTotalCount(int totalCount);

    public void onEmpty();

    public void onClear();
}
