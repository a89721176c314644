/*
 * List variant of the two-popup magnifier: display alternates popups for each focused view and
 * picks the zoom factor, and the other methods act on the popup toggle marks as current. Unlike
 * MagnifyView, releaseMagnify hides and resets toggle while resetMagnify refreshes, and
 * delayRestore posts a restore task on a shared handler.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zalmevik.store.tv.R;

public class MagnifyViewForList extends FrameLayout {
    MagnifyPopupWindowForList magnifierA;
    MagnifyPopupWindowForList magnifierB;
    View focusedView;
    Context context;
    float scale;
    /**
     * Tag string held for callers; it reads "_0" until setPositionTag changes it.
     */
    private String positionTag = "_0";
    private boolean toggle = false;
    /**
     * Static, so every instance posts to the same Handler, bound to the looper of the thread that
     * first loaded the class.
     */
    static Handler handler = new Handler();

    public MagnifyViewForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MagnifyViewForList(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        magnifierA = new MagnifyPopupWindowForList(this);
        magnifierB = new MagnifyPopupWindowForList(this);
    }

    public void display(View focusedView, boolean hasFocus) {
        if (focusedView != null && focusedView.getWidth() > 0 && focusedView.getHeight() > 0) {
            Log.d("CEXX", "MagnifyViewForList ---> display");
            if (hasFocus) {
                this.focusedView = focusedView;
                int maxScale = context.getResources().getDimensionPixelSize(R.dimen.magnify_for_max);
                scale = 1.15f;
                // Same cap as MagnifyView: scale falls to 1.075 when 15% of either side would
                // exceed magnify_for_max.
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
                // Losing focus hides the current popup only in touch mode; otherwise the next
                // display call does the swap.
                if (isInTouchMode()) {
                    Log.d("CEXX", "MagnifyViewForList ---> display ---> this.isInTouchMode()");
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
     * Hides whichever popup is current and sets toggle to false in both branches, so the next
     * display shows magnifierA.
     */
    public void releaseMagnify() {
        if (toggle) {
            magnifierA.hide();
            toggle = false;
        } else {
            magnifierB.hide();
            toggle = false;
        }
    }

    public void resetMagnify() {
        if (toggle) {
            magnifierA.refresh();
        } else {
            magnifierB.refresh();
        }
    }

    public void delayRestore() {
        // The task gets this view and runs later on the handler's thread, after the current
        // message has finished.
        handler.post(new MagnifyListRecycleTask(this));
    }

    public void setAnimationEnabled(boolean b) {
        magnifierA.setAnimationEnabled(b);
        magnifierB.setAnimationEnabled(b);
    }

    public String getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }
}
