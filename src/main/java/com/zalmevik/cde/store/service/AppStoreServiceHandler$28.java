/*
 * Fetches the recommended list of one column, keyed by language and columncode. It answers from
 * the cache first, and calls getColumnRecommendedList when the network flag is set and the entry
 * is missing or invalid. Without a cache hit, an error reply is replaced by PresetData's preset
 * list, so the listener never sees that error. Successful non-empty replies are cached for 3600
 * with no page bookkeeping.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;

import java.util.HashMap;

class AppStoreServiceHandler$28
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$28(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    String cacheKey = "key_column_recommended_list_" + HiAppStore.mApp.getLanguage() + "_" + (String)params.get("columncode");
    CacheItem cacheItem = handler.mDataCache.get(cacheKey);
    // An int used as a flag: 0 means no cache hit, 1 means cached data was already posted.
    int fromCache = 0;
    if (cacheItem != null)
    {
      handler.postBack(listener, requestId, cacheItem.getCacheData());
      fromCache = 1;
    }
    AppStoreDataReply reply = null;
    if ((handler.application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
      reply = handler.postExecute(params, "getColumnRecommendedList");
    }
    if (reply == null) {
      reply = handler.assembleData(null, RecommendedListReply.class);
    }
    // with neither cache nor a valid reply, fall back to the preset list
    if ((fromCache == 0) && (reply != null) && (reply.getErrorInfo() != null)) {
      handler.postBack(listener, requestId, PresetData.getPresetColumnRecommendedList(handler.application, params));
    } else if ((fromCache == 0) || ((reply != null) && (reply.getErrorInfo() == null))) {
      // After a cache hit a failed refresh posts nothing, leaving the cached data as the
      // listener's last result.
      handler.postBack(listener, requestId, reply);
    }
    if ((reply != null) && (reply.getErrorInfo() == null))
    {
      RecommendedListReply listReply = (RecommendedListReply)reply;
      if ((listReply.getList() != null) && (listReply.getList().size() != 0))
      {
        CacheItem newItem = handler.mDataCache.generateCacheItem();
        newItem.setKey(cacheKey);
        newItem.setCacheData(reply);
        // The whole list is one entry, so it gets a fixed lifetime instead of one counted from a
        // first page.
        newItem.setValidDuration(3600);
        newItem.setClearDuration(-1);
        handler.mDataCache.put(newItem);
      }
    }
  }
}
