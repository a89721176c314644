/*
 * Four callbacks, one for each edge: left, right, top and bottom.
 */
package com.zalmevik.store.tv.view;

public interface OnEdgeKeyListener {
    void onLeftEdge();
    void onRightEdge();
    void onTopEdge();
    void onBottomEdge();
}
