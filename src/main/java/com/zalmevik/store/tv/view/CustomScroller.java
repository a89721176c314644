/*
 * A Scroller whose startScroll calls always run for its own duration, which is 2000 ms unless
 * setDuration changes it.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomScroller extends Scroller {
    private int duration = 2000;

    public CustomScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The duration argument is ignored in favour of this.duration, so a caller cannot pick the
     * length of a single scroll.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
    
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) { 
        super.startScroll(startX, startY, dx, dy, duration); 
    } 

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
