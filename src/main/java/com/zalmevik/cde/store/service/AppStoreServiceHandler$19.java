/*
 * Loads one page of the recommended-app list from the cache first, then from the
 * "getRecommendedList" action, and reports through a DataRetrieveListener with a single request
 * id. Pages share a language-only group key in the handler's mMapForMultipleRequest. The first
 * page (offset "0") records when it was stored, and later pages get only what remains of its 600 s
 * window, so the whole list goes stale at once.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;

import java.util.HashMap;

class AppStoreServiceHandler$19
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$19(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener dataRetrieveListener, int requestId) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener;
        this.requestId = requestId;
    }

    public void run() {

        String keyDetail8 = "key_recommended_list_"
                + HiAppStore.mApp.getLanguage() + "_"
                + (String) this.params.get("offset") + "_"
                + (String) this.params.get("expected_count") + "";

        // This group key has no offset or expected_count, so every page of the list in one
        // language maps here.
        String keyId = "key_recommended_list_"
                + HiAppStore.mApp.getLanguage()
                + "";

        int from = 0;
        CacheItem cacheItem = this.handler.mDataCache.get(keyDetail8);

        if (cacheItem != null) {
            String offset = (String) this.params.get("offset");
            // A cached first page resets the group time to that page's last update, so later pages
            // fetched now expire with it.
            if ((offset != null) && (offset.equals("0"))) {
                this.handler.mMapForMultipleRequest
                        .put(keyId, cacheItem.getLastUpdate());
            }
            from = 1;
            this.handler.postBack(this.listener, this.requestId, cacheItem.getCacheData());
        }
        
        
        AppStoreDataReply result = null;
        // Without the network flag, or while the cached item is still valid, no request is made.
        // result then falls back to a reply assembled from null data.
        if ((this.handler.application.isNetworkFlag())
                && ((cacheItem == null) || (cacheItem.isInvalid()))) {
            result = this.handler.postExecute(this.params, "getRecommendedList");
        }

        if (result == null) {
            result = this.handler.assembleData(null, RecommendedListReply.class);
        }
        // The listener may be called twice: first with cached data, then again only if there was
        // no cache hit or the network reply has no error info.
        if ((from == 0) || ((result != null) && (result.getErrorInfo() == null))) {
            this.handler.postBack(this.listener, this.requestId, result);
        }

        if ((result != null) && (result.getErrorInfo() == null)) {
            // Assumes the reply is a RecommendedListReply. A missing or empty list is delivered
            // but not cached.
            RecommendedListReply list = (RecommendedListReply) result;
            if ((list.getList() != null) && (list.getList().size() != 0)) {
                CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
                cacheItemNew.setKey(keyDetail8);
                cacheItemNew.setCacheData(result);
                cacheItemNew.setClearDuration(-1);

                String offset = (String) this.params.get("offset");
                if ((offset != null) && (offset.equals("0"))) {
                    this.handler.mMapForMultipleRequest.put(keyId,
                            Long.valueOf(System.currentTimeMillis()));
                    cacheItemNew.setValidDuration(600);    //10*60 cache time
                } else if (this.handler.mMapForMultipleRequest.containsKey(keyId)) {
                    long startTime = ((Long) this.handler.mMapForMultipleRequest.get(keyId)).longValue();
                    long time = System.currentTimeMillis();
                    // For example, a first page stored 90 s ago leaves 600 - 90 = 510 s, and any
                    // age over 600 s is clamped to 0.
                    int time_diff = (int) ((time - startTime) / 1000);
                    time_diff = 600 - time_diff < 0 ? 0 : 600 - time_diff;
                    cacheItemNew.setValidDuration(time_diff);
                } else {
                    cacheItemNew.setValidDuration(600);
                }
                this.handler.mDataCache.put(cacheItemNew);
            }
        }
    }
}
