/*
 * Runnable that serves one page of an app's comments to a DataRetrieveListener. It uses the
 * handler's mDataCache when the page is present. It sends the getAppComments request only when the
 * page is missing or invalid and the network flag is on. Unlike the related-apps and category
 * tasks, it never writes replies back into the cache.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$8
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap requestData;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$8(AppStoreServiceHandler handler, HashMap requestData, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.requestData = requestData;
    this.listener = listener;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    // key of this page, and key shared by all pages of the same list
    String pageKey = "key_app_comments_" + HiAppStore.mApp.getLanguage() + "_" + (String)this.requestData.get("offset") + "_" + (String)this.requestData.get("expected_count") + "_" + (String)this.requestData.get("appId");
    String listKey = "key_app_comments_" + HiAppStore.mApp.getLanguage() + "_" + (String)this.requestData.get("appId");
    CacheItem localCacheItem = this.handler.mDataCache.get(pageKey);
    // Records whether cached data was already posted, which decides below whether the network
    // reply is posted too.
    boolean bool = false;
    if (localCacheItem != null)
    {
      String offset = (String)this.requestData.get("offset");
      if ((offset != null) && (offset.equals("0")))
        this.handler.mMapForMultipleRequest.put(listKey, localCacheItem.getLastUpdate());
      this.handler.postBack(this.listener, this.requestId, localCacheItem.getCacheData());
      bool = true;
    }
    AppStoreDataReply localReply = null;
    // A valid hit skips the request; the reply then assembled from no data is posted only if it
    // carries no error info.
    if ((this.handler.application.isNetworkFlag()) && ((localCacheItem == null) || (localCacheItem.isInvalid())))
      localReply = this.handler.postExecute(this.requestData, "getAppComments");
    if (localReply == null)
      localReply = this.handler.assembleData(null, AppCommentsListReply.class);
    // a failed request does not replace data already delivered from the cache
    if ((!bool) || ((localReply != null) && (localReply.getErrorInfo() == null)))
      this.handler.postBack(this.listener, this.requestId, localReply);
  }
}
