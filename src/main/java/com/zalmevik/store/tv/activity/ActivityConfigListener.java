package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityConfigReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

/**
 * This listener is used to deal with result of fetching online activity
 * configuration.
 */
class ActivityConfigListener implements DataRetrieveListener {

    /** Enclosing instance to deal with. */
    private final StartUpActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    ActivityConfigListener(StartUpActivity inInstance) {
        activity = inInstance;
    }

    @Override
    public void dataRetrieved(int statusCode, Object data) {
        HiLog.d("getActivityConfig middle");
        if (data != null) {
            ActivityConfigReply reply = (ActivityConfigReply) data;
            HiAppStore.isActivityOn = reply.isActivityOn();
        }
        HiAppStore.isGettingConfig = false;
        HiLog.d("getActivityConfig end");
    }

}
