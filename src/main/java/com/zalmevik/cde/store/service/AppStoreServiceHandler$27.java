/*
 * Loads one page of category content for the partner app listing and reports to a
 * DataRetrieveListener2 twice. The first callback is a cache result flagged FLAG_FROM_CACHE_SUC or
 * FLAG_FROM_CACHE_FAI. The second is a network result flagged FLAG_FROM_NET_SUC or
 * FLAG_FROM_NET_FAI. getAppCategoryContent runs only when the network flag is set and the cache
 * entry is missing or invalid; otherwise the second callback carries an assembled AppListReply.
 * Successful non-empty pages are cached for 600, and later pages are limited to the first page's
 * remaining lifetime.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$27
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener2 listener;
  final int requestId;

  AppStoreServiceHandler$27(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener2 listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    // Seven parameters are copied into a fresh map that serves both as the request parameters and
    // as the key source; any other caller entries are dropped.
    HashMap requestParams = new HashMap();
    requestParams.put("storetype", params.get("storetype"));
    requestParams.put("offset", params.get("offset"));
    requestParams.put("expected_count", params.get("expected_count"));
    requestParams.put("sourcetype", params.get("sourcetype"));
    requestParams.put("categorytype", params.get("categorytype"));
    requestParams.put("sorttype", params.get("sorttype"));
    requestParams.put("playmode", params.get("playmode"));
    String cacheKey = "key_partner_appInfos_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("storetype") + "_" + (String)requestParams.get("offset") + "_" + (String)requestParams.get("expected_count") + "_" + (String)requestParams.get("sourcetype") + "_" + (String)requestParams.get("categorytype") + "_" + (String)requestParams.get("sorttype") + "_" + (String)requestParams.get("playmode");
    // The grouping key omits only offset and expected count, so changing any filter starts a
    // separate timestamp.
    String requestKey = "key_partner_appInfos_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("storetype") + "_" + (String)requestParams.get("sourcetype") + "_" + (String)requestParams.get("categorytype") + "_" + (String)requestParams.get("sorttype") + "_" + (String)requestParams.get("playmode");
    CacheItem cacheItem = handler.mDataCache.get(cacheKey);
    if (cacheItem != null)
    {
      String offset = (String)requestParams.get("offset");
      // Only the exact text "0" updates the timestamp; an offset such as "00" counts as a later
      // page.
      if ((offset != null) && (offset.equals("0"))) {
        handler.mMapForMultipleRequest.put(requestKey, cacheItem.getLastUpdate());
      }
      handler.postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, requestId, cacheItem.getCacheData());
    }
    else
    {
      // A miss still yields a cache callback, carrying an assembled AppListReply.
      handler.postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, requestId, handler.assembleData(null, AppListReply.class));
    }
    AppStoreDataReply reply = null;
    if ((handler.application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
      reply = handler.postExecute(requestParams, "getAppCategoryContent");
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
          newItem.setValidDuration(600);
        }
        else if (handler.mMapForMultipleRequest.containsKey(requestKey))
        {
          // later pages expire together with the first page
          int remaining = 600 - (int)((System.currentTimeMillis() - ((Long)handler.mMapForMultipleRequest.get(requestKey)).longValue()) / 1000L);
          // Example: with the first page stored 420 seconds ago, this page gets 600 - 420 = 180.
          // Elapsed milliseconds use integer division, so 420999 ms also counts as 420 seconds.
          newItem.setValidDuration(remaining < 0 ? 0 : remaining);
        }
        else
        {
          // A later page with no recorded first page gets the full 600.
          newItem.setValidDuration(600);
        }
        handler.mDataCache.put(newItem);
      }
    }
  }
}
