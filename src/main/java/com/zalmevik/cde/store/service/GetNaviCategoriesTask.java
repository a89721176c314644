/*
 * Loads the navigation category list for one category type, cache first, then the server when
 * online and the entry is missing or invalid. When nothing came from cache and the server reply
 * has error info, PresetData's navigation categories are posted instead of the error. Non-empty,
 * error-free lists are cached for 7200 seconds. There is no paging, so no shared expiry window is
 * kept.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class GetNaviCategoriesTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;
	
	GetNaviCategoriesTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}

	public void run() {
    	AppStoreDataReply cacheReply = null;
    	// The key holds the language and category type. A missing categorytype becomes the text
    	// "null" in the key.
    	String cacheKey = "key_navi_categories_" + HiAppStore.mApp.getLanguage() + "_" + (String) params.get("categorytype");
		CacheItem cacheItem = (CacheItem)handler.mDataCache.get(cacheKey);
		boolean retrieveFromCache = false;
		if ( cacheItem != null ) {
			retrieveFromCache = true;
			cacheReply = (AppStoreDataReply) cacheItem.getCacheData();
			handler.postBack(listener, requestId, cacheReply);
		}
		AppStoreDataReply data = null;
		// The server is skipped when offline or while the cached entry is valid, leaving the
		// assembled AppCategoryListReply.
		if ( handler.application.isNetworkFlag() && (cacheItem == null || cacheItem.isInvalid())) {
			data = (AppStoreDataReply)handler.postExecute(params, "getNaviCategories");
		}
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, AppCategoryListReply.class);
        }
        // The preset fallback applies to every category type, but only when no cached reply was
        // already posted.
        if (!retrieveFromCache && data != null && data.getErrorInfo() != null ) {
			handler.postBack(listener, requestId, PresetData.getPresetNaviCategories(handler.application));
        } else if ( !retrieveFromCache || (data != null && data.getErrorInfo() == null)) {
        	handler.postBack(listener, requestId, data);
        }	
        
        if ( data != null && data.getErrorInfo() == null ) {
        	AppCategoryListReply reply =  (AppCategoryListReply) data;
			// Empty category lists are not cached, so the next call queries the server again.
			if (reply.getList() == null || reply.getList().size() == 0) {
				return;
			}
			CacheItem newCacheItem = handler.mDataCache.generateCacheItem();
			newCacheItem.setKey(cacheKey);
			newCacheItem.setCacheData(data);
			newCacheItem.setValidDuration(7200);
			newCacheItem.setClearDuration(-1);
			handler.mDataCache.put(newCacheItem);
        }
	}
}
