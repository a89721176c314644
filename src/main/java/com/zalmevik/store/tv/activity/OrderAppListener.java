/*
 * Handles the reply to an app subscription request. It clears the activity's orderInProgress flag
 * on every reply, including null and failed ones. A result of "0" with no error info marks the app
 * as bought and requests the app details again with the activity's saved request parameters.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;

/**
 * 订阅应用监听
 */
class OrderAppListener implements DataRetrieveListener {
    OrderAppListener(AppDetailActivity app) {
        this.activity = app;
    }

    private AppDetailActivity activity;

    @Override
    public void dataRetrieved(int taskId, Object obj) {
        activity.orderInProgress = false;
        CommonResultReply resultApp = (CommonResultReply) obj;
        if (resultApp == null) {
            HiLog.d("orderApp result null");
        } else {
            if (resultApp.getErrorInfo() == null) {
                if (resultApp.getResult() != null && resultApp.getResult().equals("0")) {
                    activity.buyFlag = true;
                    // 订阅成功，重新获取应用详情
                    activity.serviceHandler.getAppDetailInfo(activity.requestParams, -1, true, null);
                }

            }
        }
    }
}
