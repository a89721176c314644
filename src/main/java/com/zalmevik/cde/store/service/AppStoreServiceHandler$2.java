/*
 * Fetches one page of the recommended-apps list, answering first from the handler's data cache and
 * then from the getRecommendedApps network call when the cache misses or is invalid. The page key
 * holds language, offset, expected count, cost, sort and store type. A second key drops offset and
 * count, so it groups all pages of one listing in mMapForMultipleRequest. The timestamp stored
 * under that key lets later pages expire together with the first. Successful non-empty replies are
 * written back to the cache.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$2
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$2(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    boolean fromCache = false;
    // A missing parameter becomes the text "null" in both keys through string concatenation, so
    // such requests still share one cache entry.
    String cacheKey = "key_recommended_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)params.get("offset") + "_" + (String)params.get("expected_count") + "_" + (String)params.get("costtype") + "_" + (String)params.get("sorttype") + "_" + (String)params.get("storetype");
    String requestKey = "key_recommended_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)params.get("costtype") + "_" + (String)params.get("sorttype") + "_" + (String)params.get("storetype");
    CacheItem cacheItem = handler.mDataCache.get(cacheKey);
    if (cacheItem != null)
    {
      String offset = (String)params.get("offset");
      if ((offset != null) && (offset.equals("0"))) {
        // A cached first page resets the listing's timestamp to the time that page was stored, not
        // to now, so pages fetched afterwards get only its remaining lifetime.
        handler.mMapForMultipleRequest.put(requestKey, cacheItem.getLastUpdate());
      }
      handler.postBack(listener, requestId, cacheItem.getCacheData());
      fromCache = true;
    }
    AppStoreDataReply reply = null;
    if ((handler.application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
      // With the network flag cleared, no request is made even on a cache miss, and only an
      // assembled AppListReply reaches the checks below.
      reply = handler.postExecute(params, "getRecommendedApps");
    }
    if (reply == null) {
      reply = handler.assembleData(null, AppListReply.class);
    }
    // after a cache hit only a successful reply is delivered again
    if ((!fromCache) || ((reply != null) && (reply.getErrorInfo() == null))) {
      handler.postBack(listener, requestId, reply);
    }
    if ((reply != null) && (reply.getErrorInfo() == null))
    {
      AppListReply listReply = (AppListReply)reply;
      if ((listReply.getList() != null) && (listReply.getList().size() != 0))
      {
        CacheItem newItem = handler.mDataCache.generateCacheItem();
        newItem.setKey(cacheKey);
        newItem.setCacheData(reply);
        newItem.setClearDuration(-1);
        String offset = (String)params.get("offset");
        if ((offset != null) && (offset.equals("0")))
        {
          handler.mMapForMultipleRequest.put(requestKey, Long.valueOf(System.currentTimeMillis()));
          newItem.setValidDuration(600);
        }
        else if (handler.mMapForMultipleRequest.containsKey(requestKey))
        {
          // later pages expire together with the first page
          int remaining = 600 - (int)((System.currentTimeMillis() - ((Long)handler.mMapForMultipleRequest.get(requestKey)).longValue()) / 1000L);
          // Example: with the first page stored 250 seconds ago this page gets 600 - 250 = 350;
          // after 700 seconds the result -100 is clamped to 0.
          newItem.setValidDuration(remaining < 0 ? 0 : remaining);
        }
        else
        {
          newItem.setValidDuration(600);
        }
        handler.mDataCache.put(newItem);
      }
    }
  }
}
