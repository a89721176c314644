/*
 * Passes its CategoryItem to that item's displayContentChangedListener.onItemUpdated, so the call
 * can be posted and run later.
 */
package com.zalmevik.store.tv.view;

class ItemCallbackRunnable implements Runnable {
    final CategoryItem item;

    ItemCallbackRunnable(CategoryItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.displayContentChangedListener.onItemUpdated(item);
    }
}
