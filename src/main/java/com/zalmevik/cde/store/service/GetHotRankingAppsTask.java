/*
 * Loads one page of hot ranking apps for a sort type, cache first, then the server when online and
 * the entry is missing or invalid. If nothing was cached and the server reply carries error info
 * while sorttype is "1*2*3*4", PresetData supplies the reply instead. Non-empty, error-free
 * replies are cached per page, in a 3600-second window that later pages share with the first page
 * through handler.mMapForMultipleRequest.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class GetHotRankingAppsTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;

	GetHotRankingAppsTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}

	public void run() {
    	AppStoreDataReply cacheReply = null;
    	// The per-page key holds the language, offset, count and sort type. A missing param
    	// becomes the text "null" in the key.
    	String cacheKey = "key_hot_ranking_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String) params.get("offset") + "_" + (String) params.get("expected_count") + "_" + (String) params.get("sorttype");
    	// The group key leaves out offset and count, so every page of one sort type shares one
    	// expiry window.
    	String cacheKeyForRequest = "key_hot_ranking_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String) params.get("sorttype");
    	boolean retrieveFromCache = false;
    	CacheItem cacheItem = (CacheItem)handler.mDataCache.get(cacheKey);
    	if ( cacheItem != null ) {
    		retrieveFromCache = true;
    		String reqOffset = (String)params.get("offset");
    		// A cache hit on the first page resets the group timestamp to that entry's last
    		// update.
    		if ( reqOffset != null && reqOffset.equals("0") ) {
    			handler.mMapForMultipleRequest.put(cacheKeyForRequest, cacheItem.getLastUpdate());
    		}
    		cacheReply = (AppStoreDataReply) cacheItem.getCacheData();
    		handler.postBack(listener, requestId, cacheReply);
    	}
    	AppStoreDataReply data = null;
    	// The server is skipped when offline or while the cached entry is valid; data is then
    	// assembled by the handler.
    	if ( handler.application.isNetworkFlag() && (cacheItem == null || cacheItem.isInvalid())) {
        	data = (AppStoreDataReply)handler.postExecute(params, "getHotRankingApps");
    	}
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, AppListReply.class);
        }       
        
        // The preset list is posted only for this exact sort type, and only when no cached data
        // was already posted. Other sort types get the error reply itself.
        if (!retrieveFromCache && data != null && data.getErrorInfo() != null && "1*2*3*4".equals(params.get("sorttype")) ) {
			handler.postBack(listener, requestId, PresetData.getPresetHotRankingApps(handler.application));
        } else if ( !retrieveFromCache || (data != null && data.getErrorInfo() == null)) {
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
			// the full 3600 seconds.
			if ( reqOffset != null && reqOffset.equals("0") ) {
				handler.mMapForMultipleRequest.put(cacheKeyForRequest, System.currentTimeMillis());
				newCacheItem.setValidDuration(3600);
			} else {
				// A later page without a recorded first page gets its own 3600 seconds.
				if ( handler.mMapForMultipleRequest.containsKey(cacheKeyForRequest) ) {
					// later pages expire together with the first page of the same request
					int validDuration = 3600 - (int)( (System.currentTimeMillis() - (Long)handler.mMapForMultipleRequest.get(cacheKeyForRequest))/1000);
					// Example: the first page was stored 1000 s ago, so 3600 - 1000 = 2600 s
					// remain; past 3600 s the value is clamped to 0.
					if ( validDuration < 0 ) {
						validDuration = 0;
					}
					newCacheItem.setValidDuration(validDuration);
				} else {
					newCacheItem.setValidDuration(3600);
				}
			}
			handler.mDataCache.put(newCacheItem);
        }
	}
}
