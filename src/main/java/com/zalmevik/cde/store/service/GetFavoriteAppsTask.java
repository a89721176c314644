/*
 * Loads one page of favorite apps for the current language and reports two phases through
 * DataRetrieveListener2. The cache phase posts the cached page or an assembled AppListReply,
 * flagged CACHE_SUC or CACHE_FAI. The network phase posts the fetched or assembled reply, flagged
 * NET_SUC or NET_FAI. Non-empty, error-free replies are cached per page. The validity window is
 * 7200 seconds, and pages after the first share the window of offset "0" through
 * handler.mMapForMultipleRequest.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class GetFavoriteAppsTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params2;
	final DataRetrieveListener2 listener2;
	final int requestId;
	
	GetFavoriteAppsTask(AppStoreServiceHandler handler, HashMap params2, DataRetrieveListener2 listener2, int requestId) {
		this.handler = handler;
		this.params2 = params2;
		this.listener2 = listener2;
		this.requestId = requestId;
	}
	
	public void run() {
		// Only offset and expected_count are forwarded to the server and used in keys; any other
		// entries in params2 are dropped.
		HashMap params = new HashMap();
		params.put("offset", params2.get("offset"));
		params.put("expected_count", params2.get("expected_count"));
		
    	AppStoreDataReply cacheReply = null;
    	String cacheKey = "key_favorite_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String) params.get("offset") + "_" + (String) params.get("expected_count");
    	// The group key has no filters, so all favorite pages in one language share one expiry
    	// window.
    	String cacheKeyForRequest = "key_favorite_apps_" + HiAppStore.mApp.getLanguage();
    	CacheItem cacheItem = (CacheItem)handler.mDataCache.get(cacheKey);
    	if ( cacheItem != null ) {
    		String reqOffset = (String)params.get("offset");
    		// A cache hit on the first page resets the group timestamp to that entry's last
    		// update, so later pages expire relative to it.
    		if ( reqOffset != null && reqOffset.equals("0") ) {
    			handler.mMapForMultipleRequest.put(cacheKeyForRequest, cacheItem.getLastUpdate());
    		}
    		cacheReply = (AppStoreDataReply) cacheItem.getCacheData();
    		handler.postBack2(listener2, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, requestId, cacheReply);
    	} else {
    		// On a miss the listener still gets a cache-phase callback, with a reply built by
    		// assembleData and the FAI flag.
    		cacheReply = (AppStoreDataReply) handler.assembleData(null, AppListReply.class);
    		handler.postBack2(listener2, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, requestId, cacheReply);
    	}
    	
    	AppStoreDataReply data = null;
    	// The server is skipped when offline or while the cached entry is valid. The network phase
    	// then posts the assembled reply.
    	if ( handler.application.isNetworkFlag() && (cacheItem == null || cacheItem.isInvalid())) {
        	data = (AppStoreDataReply)handler.postExecute(params, "getFavoriteApps");
    	}
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, AppListReply.class);
        }
        // Unlike the other list tasks, the network phase always posts back, even after a cache
        // hit. The flag shows whether error info was present.
        if ( data.getErrorInfo() == null ) {
    		handler.postBack2(listener2, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC, requestId, data);
        } else {
    		handler.postBack2(listener2, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI, requestId, data);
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
			// the full 7200 seconds.
			if ( reqOffset != null && reqOffset.equals("0") ) {
				handler.mMapForMultipleRequest.put(cacheKeyForRequest, System.currentTimeMillis());
				newCacheItem.setValidDuration(7200);
			} else {
				// A later page without a recorded first page gets its own 7200 seconds.
				if ( handler.mMapForMultipleRequest.containsKey(cacheKeyForRequest) ) {
					// later pages expire together with the first page of the same request
					int validDuration = 7200 - (int)( (System.currentTimeMillis() - (Long)handler.mMapForMultipleRequest.get(cacheKeyForRequest))/1000);
					// Example: the first page was stored 3000 s ago, so 7200 - 3000 = 4200 s
					// remain for this page; past 7200 s it is clamped to 0.
					if ( validDuration < 0 ) {
						validDuration = 0;
					}
					newCacheItem.setValidDuration(validDuration);
				} else {
					newCacheItem.setValidDuration(7200);
				}
			}
			handler.mDataCache.put(newCacheItem);
        }
	}
}
