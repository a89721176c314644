/*
 * Resolves app information by posting the parameters to the "getAppInfoByPackageName" action,
 * without using the cache. A null outcome is replaced by an AppListReply assembled from null data,
 * so the listener receives exactly one non-null reply for the request id.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$18
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$18(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener dataRetrieveListener, int paramInt) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener;
        this.requestId = paramInt;
    }

    public void run() {
        AppStoreDataReply result = this.handler.postExecute(this.params, "getAppInfoByPackageName");

        if (result == null) {
            AppStoreDataReply reply = this.handler.assembleData(null,
                    AppListReply.class);
            result = reply;
        }
        this.handler.postBack(this.listener, this.requestId, result);
    }

}
