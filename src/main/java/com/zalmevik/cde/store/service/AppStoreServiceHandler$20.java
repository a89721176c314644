/*
 * Fetches one page of the album list with the same cache-first flow as the other list tasks. A
 * cached entry is posted at once, and getAlbumList is called only when the network flag is set and
 * the entry is missing or invalid. A successful non-empty AppCategoryListReply is cached again.
 * The page key combines language, offset and expected count, but the grouping key uses the
 * language alone, so every album-list page of one language shares a single first-page timestamp in
 * mMapForMultipleRequest.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$20
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$20(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    boolean fromCache = false;
    String cacheKey = "key_album_list_" + HiAppStore.mApp.getLanguage() + "_" + (String)params.get("offset") + "_" + (String)params.get("expected_count");
    String requestKey = "key_album_list_" + HiAppStore.mApp.getLanguage();
    CacheItem cacheItem = handler.mDataCache.get(cacheKey);
    if (cacheItem != null)
    {
      String offset = (String)params.get("offset");
      if ((offset != null) && (offset.equals("0"))) {
        handler.mMapForMultipleRequest.put(requestKey, cacheItem.getLastUpdate());
      }
      // A cache hit notifies the listener immediately; a later successful reply notifies it a
      // second time with fresh data.
      handler.postBack(listener, requestId, cacheItem.getCacheData());
      fromCache = true;
    }
    AppStoreDataReply reply = null;
    if ((handler.application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
      reply = handler.postExecute(params, "getAlbumList");
    }
    if (reply == null) {
      // With no network call, or when postExecute returns null, later steps work with an
      // AppCategoryListReply built by assembleData.
      reply = handler.assembleData(null, AppCategoryListReply.class);
    }
    // after a cache hit only a successful reply is delivered again
    if ((!fromCache) || ((reply != null) && (reply.getErrorInfo() == null))) {
      handler.postBack(listener, requestId, reply);
    }
    if ((reply != null) && (reply.getErrorInfo() == null))
    {
      AppCategoryListReply listReply = (AppCategoryListReply)reply;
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
          // Example: the first page was stored 90 seconds ago, so this page gets 600 - 90 = 510
          // and expires with it; results below zero are clamped to 0.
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
