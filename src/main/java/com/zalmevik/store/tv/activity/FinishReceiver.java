package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that finishes the enclosing activity.
 * 
 */
class FinishReceiver extends BroadcastReceiver {

    /** Enclosing instance to deal with. */
    private final StartUpActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    FinishReceiver(StartUpActivity inInstance) {
        super();
        activity = inInstance;
    }

    @Override
    public void onReceive(Context inContext, Intent inIntent) {
        activity.finish();
    }

}
