/*
 * Works like HomepageFocusListener: each focus change, with its view and focus flag, goes to the
 * owner's magnifyView.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

class HomepageMagnifyFocusListener implements View.OnFocusChangeListener {
    final Preview_HomepageRecomView view;

    HomepageMagnifyFocusListener(Preview_HomepageRecomView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.magnifyView.display(v, hasFocus);
    }
}
