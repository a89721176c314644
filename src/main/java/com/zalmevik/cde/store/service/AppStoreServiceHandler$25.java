/*
 * Reports an install result to the server through reportInstallResult, skipping the cache, and
 * posts the reply to the listener once. When postExecute returns null, an assembled
 * CommonResultReply is posted instead.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import java.util.HashMap;

class AppStoreServiceHandler$25
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$25(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    // Unlike the list tasks, this call is made regardless of the network flag.
    AppStoreDataReply reply = handler.postExecute(params, "reportInstallResult");
    AppStoreDataReply result = reply;
    if (reply == null) {
      result = handler.assembleData(null, CommonResultReply.class);
    }
    handler.postBack(listener, requestId, result);
  }
}
