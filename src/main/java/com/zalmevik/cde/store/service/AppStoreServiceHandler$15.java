/*
 * Loads one page of app genres from the cache first, then from the "getGenres" action, and reports
 * through a DataRetrieveListener with one request id. It uses the same paging scheme as the
 * category-content loader. The first page (offset "0") records its store time in the handler's
 * shared mMapForMultipleRequest under a language-only key. Later pages are cached only for what
 * remains of that page's 600 s window, so all genre pages expire together.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppGenreListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$15
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$15(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener dataRetrieveListener, int paramInt) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener;
        this.requestId = paramInt;
    }

    public void run() {

        String keyDetail6 = "key_genres_" + HiAppStore.mApp.getLanguage() + "_"
                + (String) this.params.get("offset") + "_"
                + (String) this.params.get("expected_count") + "";
        // This group key has no offset or count, so every genre page in one language shares it.
        String categoryId = "key_genres_" + HiAppStore.mApp.getLanguage() + "";

        int from = 0;
        CacheItem cacheItem = this.handler.mDataCache.get(keyDetail6);
        if (cacheItem != null) {
            String offset = (String) this.params.get("offset");
            if ((offset != null) && (offset.equals("0"))) {
                this.handler.mMapForMultipleRequest
                        .put(categoryId, cacheItem.getLastUpdate());
            }
            from = 1;
            this.handler.postBack(this.listener, this.requestId,
                    cacheItem.getCacheData());
        }

        AppStoreDataReply result = null;
        if ((this.handler.application.isNetworkFlag())
                && ((cacheItem == null) || (cacheItem.isInvalid()))) {
            result = this.handler.postExecute(this.params, "getGenres");
        }

        if (result == null) {
            result = this.handler.assembleData(null,
                    AppGenreListReply.class);
        }

        // The network result is delivered again only when there was no cache hit or the refresh
        // succeeded. An error therefore never follows cached genres the listener already has.
        if ((from == 0)
                || ((result != null) && (result.getErrorInfo() == null))) {
            this.handler.postBack(this.listener, this.requestId, result);
        }

        if ((result != null) && (result.getErrorInfo() == null)) {
            AppGenreListReply list = (AppGenreListReply) result;
            // Only non-empty genre lists are cached; an empty success is delivered but not stored.
            if((list.getList() != null) && (list.getList().size() !=0)) {
            	CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
            	cacheItemNew.setKey(keyDetail6);
            	cacheItemNew.setCacheData(result);
            	cacheItemNew.setClearDuration(-1);
            	String offset = (String) this.params.get("offset");
            	if ((offset != null) && (offset.equals("0"))) {
            		this.handler.mMapForMultipleRequest.put(categoryId,
            				Long.valueOf(System.currentTimeMillis()));
            		cacheItemNew.setValidDuration(600);
            	} else if (this.handler.mMapForMultipleRequest
            			.containsKey(categoryId)) {
            		long startTime = ((Long) this.handler.mMapForMultipleRequest
            				.get(categoryId)).longValue();
            		long time = System.currentTimeMillis();
            		// For example, a first page stored 250 s ago gives 600 - 250 = 350 s of
            		// validity. At 700 s the value is clamped to 0 rather than going negative.
            		int time_diff = (int) ((time - startTime) / 1000);
            		time_diff = 600 - time_diff < 0 ? 0 : 600
            				- time_diff;
            		cacheItemNew.setValidDuration(time_diff);
            	} else {
            		cacheItemNew.setValidDuration(600);
            	}
            	this.handler.mDataCache.put(cacheItemNew);
            }
        }
    }
}
