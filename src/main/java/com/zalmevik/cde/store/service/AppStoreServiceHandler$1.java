/*
 * Runs a search off the caller's thread. It posts the parameter map to the "getSearchResults"
 * action through the handler and substitutes an error AppListReply when nothing comes back. It
 * then delivers one callback tagged with the request id.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$1
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$1(AppStoreServiceHandler handler, HashMap params,
            DataRetrieveListener listener, int requestId) {
        this.handler = handler;
        this.params = params;
        this.listener = listener;
        this.requestId = requestId;
    }

    public void run() {

        AppStoreDataReply result = handler.postExecute(params, "getSearchResults");

        if (result == null) {
            // Request failed: initialize error data
            AppStoreDataReply reply = handler.assembleData(null, AppListReply.class);
            result = reply;
        }

        // Both paths leave result non-null, so the listener never receives null from this task.
        handler.postBack(listener, requestId, result);

    }

}
