/*
 * Holds the widget references of one rank grid cell. RankGridAdapter.getView stores it as the cell
 * view's tag, and it includes the two rating bars, sRatingView and bRatingView, that the display
 * mode chooses between.
 */
package com.zalmevik.store.tv.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class RankItemHolder {
    ImageView iconView;
    TextView nameView;
    TextView sortView;
    RatingBar sRatingView;
    RatingBar bRatingView;
    ImageView typeView;
    ImageView shotView;
    ImageView rankIconView;
    TextView rankTextView;
    ImageView topView;
    ImageView markView;

    RankItemHolder() {
    }
}
