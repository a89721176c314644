/*
 * Deferred call that, when run, passes the item map and position stored at construction to the
 * scroll view's requestData, with -1 as the third argument.
 */
package com.zalmevik.store.tv.view;

import java.util.HashMap;

class ScrollToItemTask implements Runnable {
    final HashMap items;
    final int position;
    final HitvStoreScrollView2 scrollView;

    ScrollToItemTask(HitvStoreScrollView2 hitvStoreScrollView2, HashMap items, int position) {
        this.scrollView = hitvStoreScrollView2;
        this.items = items;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.scrollView.requestData(this.items, this.position, -1);
    }
}
