/*
 * Abstract callback base tied to one navigation bar; subclasses handle click, long click and
 * selection, each given the item view, its position and an id.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

public abstract class NavigationBarItemListener {
    final NavigationBar navigationBar;

    public abstract void onItemClick(View view, int position, long id);

    public abstract void onItemLongClick(View view, int position, long id);

    public abstract void onItemSelected(View view, int position, long id);

    public NavigationBarItemListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }
}
