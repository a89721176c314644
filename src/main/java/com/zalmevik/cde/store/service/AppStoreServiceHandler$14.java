/*
 * Posts the caller's parameters to the "checkPaymentPassword" action from a Runnable and reports
 * the outcome once through the listener with the given request id. Nothing is cached. When the
 * call returns null, a CommonResultReply assembled from null data is sent instead, so the callback
 * never carries null.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import java.util.HashMap;

// 支付密码验证
class AppStoreServiceHandler$14
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$14(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener dataRetrieveListener, int paramInt) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener;
        this.requestId = paramInt;
    }

    public void run() {

        AppStoreDataReply result = null;
        result = this.handler.postExecute(this.params, "checkPaymentPassword");

        if (result == null) {
            result = this.handler.assembleData(null,
                    CommonResultReply.class);
        }
        this.handler.postBack(this.listener, this.requestId, result);
    }
}
