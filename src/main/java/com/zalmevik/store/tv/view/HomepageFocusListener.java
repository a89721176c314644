/*
 * Passes every focus change on a homepage recommendation view, with its new focus state, to the
 * owning view's shared magnifyView.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

class HomepageFocusListener implements View.OnFocusChangeListener {
    final Preview_HomepageRecomView view;

    HomepageFocusListener(Preview_HomepageRecomView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.magnifyView.display(v, hasFocus);
    }
}
