/*
 * Requests the app store settings straight from the server, with no caching. When postExecute
 * returns null, an AppStoreSettingsReply from assembleData is used instead, so postBack is called
 * exactly once per run.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreSettingsReply;

import java.util.HashMap;

class GetAppStoreSettingsTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;

	GetAppStoreSettingsTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}
	
	public void run() {
    	AppStoreDataReply data = handler.postExecute(params, "getAppStoreSettings");
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, AppStoreSettingsReply.class);
        }
        handler.postBack(listener, requestId, data);
	}
}
