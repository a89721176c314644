/*
 * Requests upgrade information by package name through getAppUpgradeInfoByPackageName with the
 * caller's parameters, bypassing the cache and the network flag. The reply goes to the listener,
 * and a null reply is replaced by an assembled AppListReply.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;

import java.util.HashMap;

class AppStoreServiceHandler$23
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap params;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$23(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.params = params;
    this.listener = listener;
    this.requestId = requestId;
  }
  
  public void run()
  {
    AppStoreDataReply reply = handler.postExecute(params, "getAppUpgradeInfoByPackageName");
    AppStoreDataReply result = reply;
    if (reply == null) {
      result = handler.assembleData(null, AppListReply.class);
    }
    // Exactly one callback is made per run.
    handler.postBack(listener, requestId, result);
  }
}
