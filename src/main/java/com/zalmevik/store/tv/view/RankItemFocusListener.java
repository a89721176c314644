/*
 * Switches a rank item's background between the focused and unfocused drawables. It hides the
 * item's indicator while the item has focus and shows it again on focus loss. It then passes the
 * change to the rank view's magnifyView.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.ImageView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class RankItemFocusListener implements View.OnFocusChangeListener {
    final Preview_RankView view;
    final ImageView indicator;

    RankItemFocusListener(Preview_RankView view, ImageView indicator) {
        this.view = view;
        this.indicator = indicator;
    }

    @Override
    public void onFocusChange(View v, boolean hasfocus) {
        HiLog.i("--zyl--setFocusListener hasfocus==" + hasfocus);
        if (hasfocus) {
            v.setBackgroundResource(R.drawable.app_display_background);
            if (indicator != null) {
                indicator.setVisibility(View.INVISIBLE);
            }
        } else {
            v.setBackgroundResource(R.drawable.app_display_bg_no_focus);
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
        }
        // Unlike the indicator, magnifyView is not null-checked here, so it must be set before any
        // item can take focus.
        view.magnifyView.display(v, hasfocus);
    }
}
