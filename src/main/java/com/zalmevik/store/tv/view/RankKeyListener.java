/*
 * Handles D-pad key-down events on rank view items. A left press on one of four listed views, or a
 * right press on another four, resets the magnify frame, calls turnListener.leftTurn or rightTurn,
 * and consumes the key. An up press on a third set of four only resets the frame. Everything else,
 * including key releases, is left to default handling.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

class RankKeyListener implements View.OnKeyListener {
    final Preview_RankView view;

    RankKeyListener(Preview_RankView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // take is never changed, so each return of take reports the key as consumed.
        boolean take = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (v.equals(view.highPraiseView1) || v.equals(view.highPraiseView2)
                        || v.equals(view.highPraiseView3) || v.equals(view.moreButton1)) {
                    if (view.magnifyView != null) {
                        view.magnifyView.resetMagnify();
                    }
                    if (view.turnListener != null) {
                        view.turnListener.leftTurn();
                    }
                    return take;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (v.equals(view.comprehensiveView1) || v.equals(view.comprehensiveView2)
                        || v.equals(view.comprehensiveView3) || v.equals(view.moreButton4)) {
                    if (view.magnifyView != null) {
                        view.magnifyView.resetMagnify();
                    }
                    if (view.turnListener != null) {
                        view.turnListener.rightTurn();
                    }
                    return take;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up presses are not consumed, so focus still moves upward after the frame is
                // reset.
                if (v.equals(view.latestReleaseView1) || v.equals(view.mostDownloadView1)
                        || v.equals(view.highPraiseView1) || v.equals(view.comprehensiveView1)) {
                    if (view.magnifyView != null) {
                        view.magnifyView.resetMagnify();
                    }
                }
                break;
            }
        }
        // Returning false lets the framework's default focus search handle every press not
        // consumed above.
        return false;

    }
}
