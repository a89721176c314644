/*
 * Loads one page of apps in a category from the cache first and then the network, and reports to a
 * DataRetrieveListener2 twice with the same request id: first a cache outcome flag, then a network
 * outcome flag. It copies nine filter parameters into a fresh map and builds two keys: a per-page
 * cache key and a group key that ignores the page. The first page (offset "0") of a group records
 * in the handler's shared mMapForMultipleRequest when it was stored. Later pages get a validity
 * shortened by that page's age, so all pages of one listing expire together.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$10
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final int requestId;

    final DataRetrieveListener2 listener;

    AppStoreServiceHandler$10(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener2 dataRetrieveListener2, int paramInt) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener2;
        this.requestId = paramInt;
    }

    public void run() {
        // Only these nine keys are forwarded to the request, and any other entries in the caller's
        // map are dropped. A missing value is put as null and appears as "null" in the cache keys
        // below.
        HashMap localMap = new HashMap();
        localMap.put("offset", this.params.get("offset"));
        localMap.put("expected_count", this.params.get("expected_count"));
        localMap.put("category_id", this.params.get("category_id"));
        localMap.put("sourcetype", this.params.get("sourcetype"));
        localMap.put("tagtype", this.params.get("tagtype"));
        localMap.put("categorytype", this.params.get("categorytype"));
        localMap.put("storetype", this.params.get("storetype"));
        localMap.put("sorttype", this.params.get("sorttype"));
        localMap.put("playmode", this.params.get("playmode"));

        String keyDetail1 = "key_app_category_content_"
                + HiAppStore.mApp.getLanguage() + "_"
                + (String) localMap.get("offset") + "_"
                + (String) localMap.get("expected_count") + "_"
                + (String) localMap.get("category_id") + "_"
                + (String) localMap.get("sourcetype") + "_"
                + (String) localMap.get("tagtype") + "_"
                + (String) localMap.get("categorytype") + "_"
                + (String) localMap.get("storetype") + "_"
                + (String) localMap.get("sorttype") + "_"
                + (String) localMap.get("playmode") + "";

        // This is the per-page key without offset and expected_count, so every page of one listing
        // shares this group key in mMapForMultipleRequest.
        String categoryId = "key_app_category_content_"
                + HiAppStore.mApp.getLanguage() + "_"
                + (String) localMap.get("category_id") + "_"
                + (String) localMap.get("sourcetype") + "_"
                + (String) localMap.get("tagtype") + "_"
                + (String) localMap.get("categorytype") + "_"
                + (String) localMap.get("storetype") + "_"
                + (String) localMap.get("sorttype") + "_"
                + (String) localMap.get("playmode") + "";

        CacheItem cacheItem = this.handler.mDataCache.get(keyDetail1);
        if (cacheItem != null) {
            String offset = (String) localMap.get("offset");
            // On a cache hit for the first page, the group time is reset to when that page was
            // last stored. This keeps later-page validity aligned with the cached first page.
            if ((offset != null) && (offset.equals("0"))) {
                this.handler.mMapForMultipleRequest
                        .put(categoryId, cacheItem.getLastUpdate());
            }
            this.handler.postBack2(this.listener,
                    DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC,
                    this.requestId, cacheItem.getCacheData());
        } else {
            AppStoreDataReply reply = this.handler.assembleData(null,
                    AppListReply.class);
            this.handler.postBack2(this.listener,
                    DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI,
                    this.requestId, reply);
        }

        // 如果缓存数据不存在或者已过期，就去请求网络数据
        AppStoreDataReply result = null;
        // The network is asked only when the network flag is set and the cache is empty or its
        // item reports invalid. Otherwise result stays null and falls back to a reply assembled
        // from null data, which is still reported in the network step.
        if ((this.handler.application.isNetworkFlag())
                && ((cacheItem == null) || (cacheItem.isInvalid()))) {
            result = this.handler.postExecute(localMap,
                    "getAppCategoryContent");
        }
        if (result == null) {
            result = this.handler.assembleData(null, AppListReply.class);
        }
        if (result.getErrorInfo() == null) {
            this.handler.postBack2(this.listener,
                    DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC,
                    this.requestId, result);
        } else {
            this.handler.postBack2(this.listener,
                    DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI,
                    this.requestId, result);
        }

        if ((result != null) && (result.getErrorInfo() == null)) {
            // Assumes the "getAppCategoryContent" reply is an AppListReply. A missing or empty
            // list is reported but not cached.
            AppListReply list = (AppListReply) result;
            if ((list.getList() != null) && (list.getList().size() != 0)) {
                CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
                cacheItemNew.setKey(keyDetail1);
                cacheItemNew.setCacheData(result);
                cacheItemNew.setClearDuration(-1);
                String offset = (String) localMap.get("offset");
                if ((offset != null) && (offset.equals("0"))) {
                    this.handler.mMapForMultipleRequest.put(categoryId,
                            Long.valueOf(System.currentTimeMillis()));
                    cacheItemNew.setValidDuration(3600);
                } else if (this.handler.mMapForMultipleRequest
                        .containsKey(categoryId)) {
                    long startTime = ((Long) this.handler.mMapForMultipleRequest
                            .get(categoryId)).longValue();
                    long time = System.currentTimeMillis();
                    // Remaining validity in seconds: a first page stored 1000 s ago gives 3600 -
                    // 1000 = 2600. After 3700 s the difference is negative and is clamped to 0.
                    int time_diff = (int) ((time - startTime) / 1000);
                    time_diff = 3600 - time_diff < 0 ? 0 : 3600
                            - time_diff;
                    cacheItemNew.setValidDuration(time_diff);
                } else {
                    cacheItemNew.setValidDuration(3600);
                }
                this.handler.mDataCache.put(cacheItemNew);
            }
        }
    }
}
