/*
 * Plain holder for the widget references of one app item cell: icon, name, sort text, rating bar,
 * type, mark, screenshot, top badge, and rank text and icon.
 */
package com.zalmevik.store.tv.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class AppItemHolder {
    ImageView iconView;
    TextView nameView;
    TextView sortView;
    RatingBar ratingView;
    ImageView typeView;
    ImageView markView;
    ImageView shotView;
    ImageView topView;
    TextView rankTextView;
    ImageView rankIconView;

    AppItemHolder() {
    }
}
