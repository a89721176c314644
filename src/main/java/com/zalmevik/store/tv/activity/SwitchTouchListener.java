package com.zalmevik.store.tv.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a setting item.
 */
class SwitchTouchListener implements View.OnTouchListener {

    /** Enclosing instance to deal with. */
    private final SettingActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    SwitchTouchListener(SettingActivity inInstance) {
        activity = inInstance;
    }

    @Override
    public boolean onTouch(View inView, MotionEvent inEvent) {
        activity.toggleAnimationSwitch();

        return false;
    }

}
