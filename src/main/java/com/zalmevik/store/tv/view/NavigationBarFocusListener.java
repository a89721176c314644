/*
 * Focus listener for one navigation bar item that colours its text according to whether the item's
 * tag matches the bar's indexTag.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;

class NavigationBarFocusListener implements View.OnFocusChangeListener {
    final TextView itemView;
    final int index;
    final NavigationBar navigationBar;

    NavigationBarFocusListener(NavigationBar navigationBar, TextView textView, int index) {
        this.navigationBar = navigationBar;
        this.itemView = textView;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On gaining focus, only a matching tag gets focusColor, and a mismatch leaves the colour
        // as it was. The tag is compared as an object, so it must be a String equal to indexTag.
        if (hasFocus) {
            if (this.navigationBar.indexTag.equals(this.itemView.getTag())) {
                this.itemView.setTextColor(this.navigationBar.focusColor);
                HiLog.d("NavigationBar", "has focus" + this.itemView.getTag() + " indexTag:" + this.navigationBar.indexTag);
            } else {
                HiLog.d("NavigationBar", "has focus but tag not equal dont to set text color:" + this.navigationBar.indexTag + "," + this.itemView.getTag());
            }
            return;
        }
        HiLog.d("NavigationBar", "lost focus" + this.itemView.getTag() + " indexTag:" + this.navigationBar.indexTag);
        // On losing focus, the tag is first turned into text, so an Integer tag 2 matches indexTag
        // "2". A matching item keeps focusColor only while it is still the navLayout child at its
        // index; otherwise its colour is left unchanged.
        if (this.navigationBar.indexTag.equals(String.valueOf(this.itemView.getTag()))) {
            if (this.itemView.equals(this.navigationBar.navLayout.getChildAt(this.index))) {
                this.itemView.setTextColor(this.navigationBar.focusColor);
                return;
            }
            return;
        }
        // Any item whose tag does not match goes back to unfocusColor.
        this.itemView.setTextColor(this.navigationBar.unfocusColor);
    }
}
