/*
 * Captures an ActivityAreaView with a list, a page key and a title, so that a later run() passes
 * them to its bindActivityContent.
 */
package com.zalmevik.store.tv.view;

import java.util.List;

class BindRunnable implements Runnable {
    final ActivityAreaView owner;
    final List items;
    final String pageKey;
    final String pageTitle;

    BindRunnable(ActivityAreaView view, List list, String key, String title) {
        this.owner = view;
        this.items = list;
        this.pageKey = key;
        this.pageTitle = title;
    }

    @Override
    public void run() {
        owner.bindActivityContent(items, pageKey, pageTitle);
    }
}
