/*
 * Requests the startup pictures straight from the server with no caching. A null result from
 * postExecute becomes a PictureListReply from assembleData, so postBack is called exactly once per
 * run.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PictureListReply;

import java.util.HashMap;

class GetStartupPicturesTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;

	GetStartupPicturesTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}
	

	public void run() {
    	AppStoreDataReply data = handler.postExecute(params, "getStartupPictures");
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, PictureListReply.class);
        }
        handler.postBack(listener, requestId, data);
	}
}
