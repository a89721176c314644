/*
 * A Handler bound to the Looper of the thread that creates it, keeping the rank view it belongs
 * to.
 */
package com.zalmevik.store.tv.view;

import android.os.Handler;
import android.os.Message;

class RankHandler extends Handler {
    final Preview_RankView view;

    RankHandler(Preview_RankView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgTag = msg.what;
    }
}
