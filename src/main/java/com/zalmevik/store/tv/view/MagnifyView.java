/*
 * Shows a magnified highlight over a focused item using two popups that take turns: each newly
 * focused view hides the popup shown last and shows the other. The three display entry points
 * record what kind of item is shown (direct view, recommendation or activity entry), then share
 * one path that picks a zoom factor and swaps popups. toggle marks which popup is current, and
 * releaseMagnify, resetMagnify and the unfocus path act only on that one.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.grid.AppStoreConfig;

public class MagnifyView extends FrameLayout {
    /**
     * Both popups are built with this view; which one is visible is tracked by toggle.
     */
    private MagnifyPopupWindow magnifierA;
    private MagnifyPopupWindow magnifierB;
    View focusedView;
    Context context;
    float scale;
    RecommendedInfo recommendedInfo;
    MagnifyType displayType = MagnifyType.TYPE_HOME_SMALL;
    AppStoreConfig activityItem;
    /**
     * True after magnifierA was shown last, false after magnifierB or before anything is shown.
     */
    private boolean toggle = false;
    static Handler handler = new Handler();

    public MagnifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MagnifyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        magnifierA = new MagnifyPopupWindow(this);
        magnifierB = new MagnifyPopupWindow(this);
    }

    public void display(View focusedView, boolean hasFocus) {
        Log.d("CEXX", "MagnifyView ---> display");
        // Only the type changes here; recommendedInfo and activityItem keep values from earlier
        // calls.
        displayType = MagnifyType.TYPE_DIRECT;
        magnify(focusedView, hasFocus);
    }

    public void displayForRecommend(MagnifyType type, RecommendedInfo info, View focusedView, boolean hasFocus) {
        Log.d("CEXX", "MagnifyView ---> displayForRecommend");
        // A null item or type ignores the call entirely, so the current popup stays as it is.
        if (info != null && type != null) {
            displayType = type;
            recommendedInfo = info;
            magnify(focusedView, hasFocus);
        }
    }

    public void displayForMactivity(MagnifyType type, AppStoreConfig item, View focusedView, boolean hasFocus) {
        Log.d("CEXX", "MagnifyView ---> displayForMactivity");
        if (item != null && type != null) {
            displayType = type;
            activityItem = item;
            magnify(focusedView, hasFocus);
        }
    }

    private void magnify(View focusedView, boolean hasFocus) {
        // A null view, or one not yet laid out with zero width or height, is skipped.
        if (focusedView != null && focusedView.getWidth() > 0 && focusedView.getHeight() > 0) {
            if (hasFocus) {
                HiLog.d("CEXX ---> hasFocus : " + hasFocus);
                // focusedView and scale are set before show() is called on a popup built with this
                // view.
                this.focusedView = focusedView;
                int maxScale = context.getResources().getDimensionPixelSize(R.dimen.magnify_for_max);
                scale = 1.15f;
                // Large views get half the zoom: with magnify_for_max at 50px, a 400px-wide view
                // would grow by 60px at 1.15, so scale drops to 1.075.
                if (focusedView.getWidth() * 0.15f > maxScale || focusedView.getHeight() * 0.15f > maxScale)
                    scale = 1.075f;
                // alternate between the two magnifiers
                if (toggle) {
                    magnifierA.hide();
                    magnifierB.show();
                    toggle = false;
                } else {
                    magnifierB.hide();
                    magnifierA.show();
                    toggle = true;
                }
            } else {
                // Losing focus hides the popup only in touch mode; under key navigation the next
                // focused view's call does the swap instead.
                if (isInTouchMode()) {
                    Log.d("CEXX", "MagnifyView ---> magnify ---> this.isInTouchMode()");
                    if (toggle) {
                        magnifierA.hide();
                    } else {
                        magnifierB.hide();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the popup that toggle marks as current without swapping it.
     */
    public void releaseMagnify() {
        if (toggle) {
            magnifierA.refresh();
        } else {
            magnifierB.refresh();
        }
    }

    /**
     * Hides the current popup but leaves toggle, so the next display still swaps to the other one.
     */
    public void resetMagnify() {
        if (toggle) {
            magnifierA.hide();
        } else {
            magnifierB.hide();
        }
    }

    public void setAnimationEnabled(boolean b) {
        magnifierA.setAnimationEnabled(b);
        magnifierB.setAnimationEnabled(b);
    }

}
