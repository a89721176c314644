package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitv.logging.HiLog;

/**
 * Broadcast receiver handling exit requests and payment results.
 * 
 */
class PayResultReceiver extends BroadcastReceiver {

    /** Enclosing instance to deal with. */
    private final AppDetailActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    PayResultReceiver(AppDetailActivity inInstance) {
        activity = inInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.EXIT_PROCESS.AppStore3_TV")) {
            activity.finish();
        } else if (action.equals("success")) {
            HiLog.d("pay success");
            activity.buyFlag = true;
            activity.serviceHandler.getAppDetailInfo(
                activity.requestParams, -1, true, null);
            activity.updateButtons();
            activity.startDownloadAction();

        }
    }

}
