/*
 * Runnable that serves one page of app categories to a DataRetrieveListener. It looks first in the
 * handler's mDataCache, then sends the getAppCategories request when the network flag is on and
 * the page is missing or invalid. The page key holds offset, count, category id and four type
 * fields; the list key drops offset and count so all pages share it. Successful non-empty replies
 * are cached, with lifetimes tied to the list's first page through mMapForMultipleRequest, and
 * preset categories stand in when no data is found at all.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$9
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap requestData;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$9(AppStoreServiceHandler handler, HashMap requestData, DataRetrieveListener listener, int requestId)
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
    String pageKey = "key_app_categories_" + HiAppStore.mApp.getLanguage() + "_" + (String)this.requestData.get("offset") + "_" + (String)this.requestData.get("expected_count") + "_" + (String)this.requestData.get("category_id") + "_" + (String)this.requestData.get("sourcetype") + "_" + (String)this.requestData.get("tagtype") + "_" + (String)this.requestData.get("categorytype") + "_" + (String)this.requestData.get("storetype");
    String listKey = "key_app_categories_" + HiAppStore.mApp.getLanguage() + "_" + (String)this.requestData.get("category_id") + "_" + (String)this.requestData.get("sourcetype") + "_" + (String)this.requestData.get("tagtype") + "_" + (String)this.requestData.get("categorytype") + "_" + (String)this.requestData.get("storetype");
    CacheItem localCacheItem = this.handler.mDataCache.get(pageKey);
    // True once cached data has been posted; it keeps a later error reply from replacing that
    // data.
    boolean bool;
    if (localCacheItem != null)
    {
      String offset = (String)this.requestData.get("offset");
      // A cached first page sets the list's start time to its own store time, keeping later pages'
      // expiry in step with it.
      if ((offset != null) && (offset.equals("0")))
        this.handler.mMapForMultipleRequest.put(listKey, localCacheItem.getLastUpdate());
      this.handler.postBack(this.listener, this.requestId, localCacheItem.getCacheData());
      bool = true;
    }
    else
    {
      bool = false;
    }
    AppStoreDataReply localReply = null;
    if ((this.handler.application.isNetworkFlag()) && ((localCacheItem == null) || (localCacheItem.isInvalid())))
      localReply = this.handler.postExecute(this.requestData, "getAppCategories");
    if (localReply == null)
      localReply = this.handler.assembleData(null, AppCategoryListReply.class);
    // with neither cache nor network data, fall back to the preset categories
    if ((!bool) && (localReply != null) && (localReply.getErrorInfo() != null))
      this.handler.postBack(this.listener, this.requestId, PresetData.getPresetAppCategories(this.handler.application, this.requestData));
    else if ((!bool) || ((localReply != null) && (localReply.getErrorInfo() == null)))
      this.handler.postBack(this.listener, this.requestId, localReply);
    if ((localReply != null) && (localReply.getErrorInfo() == null))
    {
      AppCategoryListReply localCategoryListReply = (AppCategoryListReply)localReply;
      // Only non-empty lists are cached, so an empty page is requested again each time.
      if ((localCategoryListReply.getList() != null) && (localCategoryListReply.getList().size() != 0))
      {
        CacheItem localNewItem = this.handler.mDataCache.generateCacheItem();
        localNewItem.setKey(pageKey);
        localNewItem.setCacheData(localReply);
        localNewItem.setClearDuration(-1);
        String offset = (String)this.requestData.get("offset");
        // all pages of one list expire two hours after its first page was fetched
        if ((offset != null) && (offset.equals("0")))
        {
          this.handler.mMapForMultipleRequest.put(listKey, System.currentTimeMillis());
          localNewItem.setValidDuration(7200);
        }
        else if (this.handler.mMapForMultipleRequest.containsKey(listKey))
        {
          // Example: first page at T and this page at T+5400 s leave 7200 − 5400 = 1800 s;
          // anything past T+7200 s is clamped to 0.
          int remaining = 7200 - (int)((System.currentTimeMillis() - (Long)this.handler.mMapForMultipleRequest.get(listKey)) / 1000L);
          localNewItem.setValidDuration(remaining >= 0 ? remaining : 0);
        }
        else
        {
          localNewItem.setValidDuration(7200);
        }
        this.handler.mDataCache.put(localNewItem);
      }
    }
  }
}
