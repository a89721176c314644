/*
 * Fetches app details with getAppInfoFromWeb, posts the reply, then passes the reply's app list to
 * the handler's createDownloadTask. The reply is cast to AppListReply, so postExecute must return
 * that type for this call.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$24
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$24(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    // Every run locks the interned "" literal, so runs execute one at a time.
    synchronized ("")
    {
      AppStoreDataReply reply = handler.postExecute(params, "getAppInfoFromWeb");
      if (reply == null) {
        reply = handler.assembleData(null, AppListReply.class);
      }
      handler.postBack(listener, requestId, reply);
      handler.createDownloadTask(((AppListReply)reply).getList());
    }
  }
}
