/*
 * Runnable that serves one page of related apps to a DataRetrieveListener2 in two callbacks: a
 * cache result first, then a network result. The page is looked up in the handler's mDataCache.
 * The server is asked only when the network flag is on and the page is missing or invalid, and a
 * successful non-empty reply is cached. mMapForMultipleRequest holds each list's first-page time,
 * so all pages of one list share one expiry.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$5
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap requestData;
  final DataRetrieveListener2 listener;
  final int requestId;

  AppStoreServiceHandler$5(AppStoreServiceHandler handler, HashMap requestData, DataRetrieveListener2 listener, int requestId)
  {
    this.handler = handler;
    this.requestData = requestData;
    this.listener = listener;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    // Only these four entries are sent to the server and used in the keys; anything else in
    // requestData is dropped.
    HashMap localHashMap = new HashMap();
    localHashMap.put("offset", this.requestData.get("offset"));
    localHashMap.put("appId", this.requestData.get("appId"));
    localHashMap.put("expected_count", this.requestData.get("expected_count"));
    localHashMap.put("genreid", this.requestData.get("genreid"));
    // key of this page, and key shared by all pages of the same list
    String pageKey = "key_related_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)localHashMap.get("offset") + "_" + (String)localHashMap.get("appId") + "_" + (String)localHashMap.get("expected_count") + "_" + (String)localHashMap.get("genreid");
    String listKey = "key_related_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)localHashMap.get("appId") + "_" + (String)localHashMap.get("genreid");
    CacheItem localCacheItem = this.handler.mDataCache.get(pageKey);
    if (localCacheItem != null)
    {
      String offset = (String)localHashMap.get("offset");
      // A cached first page resets the list's start time to when that page was stored, so pages
      // fetched later expire with it.
      if ((offset != null) && (offset.equals("0")))
        this.handler.mMapForMultipleRequest.put(listKey, localCacheItem.getLastUpdate());
      this.handler.postBack2(this.listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, this.requestId, localCacheItem.getCacheData());
    }
    else
    {
      // A miss is still reported, with a reply assembled from no data, so the listener gets a
      // cache callback before the network one.
      this.handler.postBack2(this.listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, this.requestId, this.handler.assembleData(null, AppListReply.class));
    }
    AppStoreDataReply localReply = null;
    // A valid cache hit skips the server, and with the network flag off no request is made even on
    // a miss; either way the assembled reply below decides between NET_SUC and NET_FAI.
    if ((this.handler.application.isNetworkFlag()) && ((localCacheItem == null) || (localCacheItem.isInvalid())))
      localReply = this.handler.postExecute(localHashMap, "getRelatedApps");
    if (localReply == null)
      localReply = this.handler.assembleData(null, AppListReply.class);
    if (localReply.getErrorInfo() == null)
      this.handler.postBack2(this.listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC, this.requestId, localReply);
    else
      this.handler.postBack2(this.listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI, this.requestId, localReply);
    if ((localReply != null) && (localReply.getErrorInfo() == null))
    {
      AppListReply localAppListReply = (AppListReply)localReply;
      // Null or empty lists are never cached, so an empty page is requested again next time.
      if ((localAppListReply.getList() != null) && (localAppListReply.getList().size() != 0))
      {
        CacheItem localNewItem = this.handler.mDataCache.generateCacheItem();
        localNewItem.setKey(pageKey);
        localNewItem.setCacheData(localReply);
        localNewItem.setClearDuration(-1);
        String offset = (String)localHashMap.get("offset");
        // all pages of one list expire two hours after its first page was fetched
        if ((offset != null) && (offset.equals("0")))
        {
          this.handler.mMapForMultipleRequest.put(listKey, System.currentTimeMillis());
          localNewItem.setValidDuration(7200);
        }
        else if (this.handler.mMapForMultipleRequest.containsKey(listKey))
        {
          // Example: first page fetched at T and this page at T+1800 s gives 7200 − 1800 = 5400 s;
          // at T+9000 s the result is −1800 and is clamped to 0.
          int remaining = 7200 - (int)((System.currentTimeMillis() - (Long)this.handler.mMapForMultipleRequest.get(listKey)) / 1000L);
          localNewItem.setValidDuration(remaining < 0 ? 0 : remaining);
        }
        else
        {
          // With no recorded first page, this page gets the full two hours on its own.
          localNewItem.setValidDuration(7200);
        }
        this.handler.mDataCache.put(localNewItem);
      }
    }
  }
}
