/*
 * Loads one page of newly arrived apps filtered by cost type and store type, cache first, then the
 * server when online and the entry is missing or invalid. Non-empty, error-free replies are cached
 * per page. The first page (offset "0") records its store time in handler.mMapForMultipleRequest,
 * so later pages of the same filter pair expire within the same 600-second window.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class GetNewArrivalAppsTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;

	GetNewArrivalAppsTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}
	
    public void run() {
    	AppStoreDataReply cacheReply = null;
    	// The per-page key holds the language, offset, count, cost type and store type. A missing
    	// param becomes the text "null".
    	String cacheKey = "key_newarrival_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String) params.get("offset") + "_" + (String) params.get("expected_count") + 
    			"_" + (String) params.get("costtype") + "_" + (String) params.get("storetype");
    	// The group key leaves out offset and count, so all pages with the same cost type and
    	// store type share one expiry window.
    	String cacheKeyForRequest = "key_newarrival_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String) params.get("costtype") + "_" + (String) params.get("storetype");
    	boolean retrieveFromCache = false;
    	CacheItem cacheItem = (CacheItem)handler.mDataCache.get(cacheKey);
    	if ( cacheItem != null ) {
    		retrieveFromCache = true;
    		String reqOffset = (String)params.get("offset");
    		// A cache hit on the first page resets the group timestamp to that entry's last
    		// update, so later pages expire relative to it.
    		if ( reqOffset != null && reqOffset.equals("0") ) {
    			handler.mMapForMultipleRequest.put(cacheKeyForRequest, cacheItem.getLastUpdate());
    		}
    		cacheReply = (AppStoreDataReply) cacheItem.getCacheData();
    		handler.postBack(listener, requestId, cacheReply);
    	}
    	AppStoreDataReply data = null;
    	// The server is skipped when offline or while the cached entry is valid. data then comes
    	// from assembleData.
    	if ( handler.application.isNetworkFlag() && (cacheItem == null || cacheItem.isInvalid())) {
        	data = (AppStoreDataReply)handler.postExecute(params, "getNewarrivalApps");
    	}
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, AppListReply.class);
        }
        
        // Post back when nothing came from cache, or when the reply has no error info. After a
        // cache hit, error replies are not posted.
        if ( !retrieveFromCache || (data != null && data.getErrorInfo() == null)) {
        	handler.postBack(listener, requestId, data);
        }
        
        if ( data != null && data.getErrorInfo() == null ) {
			AppListReply reply = (AppListReply) data;
			// Empty lists are not cached, so the next call queries the server again.
			if (reply.getList() == null || reply.getList().size() == 0) {
				return;
			}
			CacheItem newCacheItem = handler.mDataCache.generateCacheItem();
			newCacheItem.setKey(cacheKey);
			newCacheItem.setCacheData(data);
			newCacheItem.setClearDuration(-1);
			String reqOffset = (String)params.get("offset");
			// The first page records the current time as the start of the group window and gets
			// the full 600 seconds.
			if ( reqOffset != null && reqOffset.equals("0") ) {
				handler.mMapForMultipleRequest.put(cacheKeyForRequest, System.currentTimeMillis());
				newCacheItem.setValidDuration(600);
			} else {
				// A later page without a recorded first page gets its own 600 seconds.
				if ( handler.mMapForMultipleRequest.containsKey(cacheKeyForRequest) ) {
					// later pages expire together with the first page of the same request
					int validDuration = 600 - (int)( (System.currentTimeMillis() - (Long)handler.mMapForMultipleRequest.get(cacheKeyForRequest))/1000);
					// Example: the first page was stored 420 s ago, so 600 - 420 = 180 s remain;
					// past 600 s the value is clamped to 0.
					if ( validDuration < 0 ) {
						validDuration = 0;
					}
					newCacheItem.setValidDuration(validDuration);
				} else {
					newCacheItem.setValidDuration(600);
				}
			}
			handler.mDataCache.put(newCacheItem);
        }
	}
}
