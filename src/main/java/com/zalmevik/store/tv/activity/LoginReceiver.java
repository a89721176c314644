package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalmevik.hitv.logging.HiLog;

/**
 * BroadcastReceiver to receive and deal with the result of logging in.
 * 
 */
class LoginReceiver extends BroadcastReceiver {

    /** Enclosing instance to deal with. */
    final AppDetailActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    LoginReceiver(AppDetailActivity inInstance) {
        super();
        activity = inInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zalmevik.hitv.hicloud.account.appdetail.SIGNON".equals(intent.getAction())) {
            Bundle src = intent.getExtras();
            if (null != src) {
                int status = src.getInt("Reply");
                HiLog.i("Reply is " + status);
                if (0 == status) {
                    HiLog.d("login success=====");
                    activity.bindAppInfo();
                    LoginWaitThread waitThread = new LoginWaitThread(this);
                    waitThread.start();
                }
            }
        }
    }

}
