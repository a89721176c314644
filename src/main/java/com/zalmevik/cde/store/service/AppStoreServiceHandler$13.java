/*
 * Sends an order request by posting the parameter map to the "orderApp" action, with no cache
 * involved. If the call yields null, a CommonResultReply assembled from null data is delivered
 * instead, so the listener gets exactly one non-null callback for the request id.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import java.util.HashMap;

class AppStoreServiceHandler$13
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$13(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener dataRetrieveListener, int paramInt) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener;
        this.requestId = paramInt;
    }

    public void run() {
    	AppStoreDataReply result =  this.handler.postExecute(this.params, "orderApp");

        if (result == null) {
            result = this.handler.assembleData(null,
                    CommonResultReply.class);
        }
        this.handler.postBack(this.listener, this.requestId, result);
    }
}
