/*
 * Animation listener that keeps the navigation bar's suppressAnim flag true from the start of an
 * animation until its end; repeats leave the flag unchanged.
 */
package com.zalmevik.store.tv.view;

import android.view.animation.Animation;

class NavigationBarAnimationListener implements Animation.AnimationListener {
    final NavigationBar navigationBar;

    NavigationBarAnimationListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    public void onAnimationStart(Animation animation) {
        this.navigationBar.suppressAnim = true;
    }

    public void onAnimationEnd(Animation animation) {
        this.navigationBar.suppressAnim = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
