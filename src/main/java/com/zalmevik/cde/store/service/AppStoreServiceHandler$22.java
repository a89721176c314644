/*
 * Fetches one page of hot search words. A cached entry for the language, offset and expected count
 * is posted at once. getHotWords is called only with the network flag set and the entry missing or
 * invalid, and a successful non-empty HotwordsListReply is cached for 600. The grouping key is the
 * language alone, so the first page's timestamp in mMapForMultipleRequest limits the lifetime of
 * every later hot-words page in that language.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.HotwordsListReply;

import java.util.HashMap;

class AppStoreServiceHandler$22
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$22(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    boolean fromCache = false;
    String cacheKey = "key_hot_words_" + HiAppStore.mApp.getLanguage() + "_" + (String)params.get("offset") + "_" + (String)params.get("expected_count");
    String requestKey = "key_hot_words_" + HiAppStore.mApp.getLanguage();
    CacheItem cacheItem = handler.mDataCache.get(cacheKey);
    if (cacheItem != null)
    {
      String offset = (String)params.get("offset");
      if ((offset != null) && (offset.equals("0"))) {
        // Recording the cached page's update time, not now, keeps later pages from outliving this
        // first page.
        handler.mMapForMultipleRequest.put(requestKey, cacheItem.getLastUpdate());
      }
      handler.postBack(listener, requestId, cacheItem.getCacheData());
      fromCache = true;
    }
    AppStoreDataReply reply = null;
    if ((handler.application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
      // With the network flag cleared a miss makes no request, and the listener receives only the
      // assembled reply.
      reply = handler.postExecute(params, "getHotWords");
    }
    if (reply == null) {
      reply = handler.assembleData(null, HotwordsListReply.class);
    }
    // after a cache hit only a successful reply is delivered again
    if ((!fromCache) || ((reply != null) && (reply.getErrorInfo() == null))) {
      handler.postBack(listener, requestId, reply);
    }
    if ((reply != null) && (reply.getErrorInfo() == null))
    {
      HotwordsListReply listReply = (HotwordsListReply)reply;
      // Null or empty lists are never written to the cache.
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
          // Example: with the first page stored 610 seconds ago, 600 - 610 = -10 is clamped to 0
          // rather than passed on as a negative duration.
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
