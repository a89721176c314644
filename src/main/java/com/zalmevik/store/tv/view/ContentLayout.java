/*
 * A RelativeLayout that its BaseCategoryLayout fills through layoutContent, and that calls that
 * parent's onItemBound once when it first draws a child.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

public class ContentLayout extends RelativeLayout {

    final BaseCategoryLayout parent;

    public ContentLayout(BaseCategoryLayout parent) {
        super(parent.context);
        this.parent = parent;
    }

    private boolean laidOut = false;

    public void layoutChildren() {
        // layoutContent runs at most once per instance.
        if (laidOut) {
            return;
        }
      parent.layoutContent(this,parent.width,parent.height*6/7,parent.margin);
        laidOut = true;
    }

    private boolean drawn = false;

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the first drawChild call fires the hook, and it passes a null view.
        if (!drawn) {
            drawn = true;
            parent.onItemBound(null);
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
