/*
 * Runnable that, when run, calls recycleBitmap() on both magnifiers held by the list view,
 * magnifierA first.
 */
package com.zalmevik.store.tv.view;

class MagnifyListRecycleTask implements Runnable {
    final MagnifyViewForList listView;

    MagnifyListRecycleTask(MagnifyViewForList magnifyViewForList) {
        this.listView = magnifyViewForList;
    }

    public void run() {
        this.listView.magnifierA.recycleBitmap();
        this.listView.magnifierB.recycleBitmap();
    }
}
