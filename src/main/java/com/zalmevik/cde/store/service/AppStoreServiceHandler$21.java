/*
 * Loads one page of an album topic's contents and reports to a DataRetrieveListener2 in exactly
 * two callbacks. The first is a cache result flagged FLAG_FROM_CACHE_SUC or FLAG_FROM_CACHE_FAI.
 * The second is a network result flagged FLAG_FROM_NET_SUC or FLAG_FROM_NET_FAI. That network flag
 * follows only whether the final reply carries error info, so it is sent even when a still-valid
 * cache entry meant no request was made. Successful non-empty pages are cached for 7200, a
 * lifetime shared across the pages of one topic and sort order.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$21
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener2 listener;
  final int requestId;

  AppStoreServiceHandler$21(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener2 listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    // Only topicid, offset, expected_count and sorttype are copied, so any other caller parameter
    // is neither sent to getAlbumContent nor part of the keys.
    HashMap requestParams = new HashMap();
    requestParams.put("topicid", params.get("topicid"));
    requestParams.put("offset", params.get("offset"));
    requestParams.put("expected_count", params.get("expected_count"));
    requestParams.put("sorttype", params.get("sorttype"));
    String cacheKey = "key_album_content_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("topicid") + "_" + (String)requestParams.get("offset") + "_" + (String)requestParams.get("expected_count") + "_" + (String)requestParams.get("sorttype");
    // The grouping key drops offset and expected count, so all pages of one topic and sort order
    // share one timestamp.
    String requestKey = "key_album_content_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("topicid") + "_" + (String)requestParams.get("sorttype");
    CacheItem cacheItem = handler.mDataCache.get(cacheKey);
    if (cacheItem != null)
    {
      String offset = (String)requestParams.get("offset");
      if ((offset != null) && (offset.equals("0"))) {
        handler.mMapForMultipleRequest.put(requestKey, cacheItem.getLastUpdate());
      }
      handler.postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, requestId, cacheItem.getCacheData());
    }
    else
    {
      // On a miss the listener still gets an assembled AppListReply, flagged as a cache failure,
      // before any network work.
      handler.postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, requestId, handler.assembleData(null, AppListReply.class));
    }
    AppStoreDataReply reply = null;
    if ((handler.application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
      reply = handler.postExecute(requestParams, "getAlbumContent");
    }
    if (reply == null) {
      reply = handler.assembleData(null, AppListReply.class);
    }
    if (reply.getErrorInfo() == null) {
      handler.postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC, requestId, reply);
    } else {
      handler.postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI, requestId, reply);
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
        String offset = (String)requestParams.get("offset");
        if ((offset != null) && (offset.equals("0")))
        {
          handler.mMapForMultipleRequest.put(requestKey, Long.valueOf(System.currentTimeMillis()));
          newItem.setValidDuration(7200);
        }
        else if (handler.mMapForMultipleRequest.containsKey(requestKey))
        {
          // later pages expire together with the first page
          int remaining = 7200 - (int)((System.currentTimeMillis() - ((Long)handler.mMapForMultipleRequest.get(requestKey)).longValue()) / 1000L);
          // Example: with the first page stored 1800 seconds ago, this page gets 7200 - 1800 =
          // 5400; once more than 7200 seconds have passed it gets 0.
          newItem.setValidDuration(remaining < 0 ? 0 : remaining);
        }
        else
        {
          // Without a recorded first page, this page gets the full 7200.
          newItem.setValidDuration(7200);
        }
        handler.mDataCache.put(newItem);
      }
    }
  }
}
