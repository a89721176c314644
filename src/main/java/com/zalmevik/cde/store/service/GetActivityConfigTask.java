/*
 * Fetches the activity configuration for the current app language, cache first. A cached reply, if
 * any, is posted back at once. The server is then queried only when the network flag is set and
 * the cache entry is missing or invalid. Without a network reply, handler.assembleData builds an
 * ActivityConfigReply instead, and an error-free reply is stored back in the cache.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityConfigReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

class GetActivityConfigTask implements Runnable {
	final AppStoreServiceHandler handler;
	final DataRetrieveListener listener;
	final int requestId;
	
	GetActivityConfigTask(AppStoreServiceHandler handler, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.listener = listener;
		this.requestId = requestId;
	}
	
	public void run() {
    	AppStoreDataReply cacheReply = null;
    	// The key depends only on the language, so each language keeps its own single entry.
    	String cacheKey = "key_activity_config_" + HiAppStore.mApp.getLanguage();
    	CacheItem cacheItem = (CacheItem)handler.mDataCache.get(cacheKey);
    	boolean retrieveFromCache = false;
    	if ( cacheItem != null ) {
    		retrieveFromCache = true;
    		cacheReply = (AppStoreDataReply) cacheItem.getCacheData();
    		handler.postBack(listener, requestId, cacheReply);
    	}
    	AppStoreDataReply data = null;
    	if ( handler.application.isNetworkFlag() && (cacheItem == null || cacheItem.isInvalid())) {
        	data = (AppStoreDataReply)handler.postExecute(null, "getActivityConfig");	
    	}
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, ActivityConfigReply.class);
        }
        // A listener that already got cached data is called again only for an error-free reply, so
        // good cached data is not followed by an error reply.
        if ( !retrieveFromCache || (data != null && data.getErrorInfo() == null)) {
        	handler.postBack(listener, requestId, data);
        }
        
        // Only error-free replies whose status is not "1" are cached, and they get a valid
        // duration of 0, unlike the positive durations the list tasks use.
        if ( data != null && data.getErrorInfo() == null  && !"1".equals(((ActivityConfigReply)data).getStatus())) {
        	CacheItem newCacheItem = handler.mDataCache.generateCacheItem();
			newCacheItem.setKey(cacheKey);
			newCacheItem.setCacheData(data);
			newCacheItem.setClearDuration(-1);
			newCacheItem.setValidDuration(0);
			handler.mDataCache.put(newCacheItem);
        }
	}
}
