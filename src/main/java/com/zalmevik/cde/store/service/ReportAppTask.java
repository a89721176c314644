/*
 * Sends a report about an app to the server with the caller's params and no caching. A null result
 * from postExecute becomes a CommonResultReply from assembleData, so postBack is called exactly
 * once per run.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import java.util.HashMap;

class ReportAppTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;
	
	ReportAppTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)  {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}

	public void run() {
    	AppStoreDataReply data = handler.postExecute(params, "reportApp");
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, CommonResultReply.class);
        }
        handler.postBack(listener, requestId, data);
	}
}
