/*
 * Runnable that sends a commentApp request built from the caller's map and hands the reply to a
 * DataRetrieveListener.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import java.util.HashMap;

class AppStoreServiceHandler$7
  implements Runnable
{
  final AppStoreServiceHandler handler;
  final HashMap requestData;
  final DataRetrieveListener listener;
  final int requestId;

  AppStoreServiceHandler$7(AppStoreServiceHandler handler, HashMap requestData, DataRetrieveListener listener, int requestId)
  {
    this.handler = handler;
    this.requestData = requestData;
    this.listener = listener;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    AppStoreServiceHandler localAppStoreServiceHandler = this.handler;
    HashMap localHashMap = this.requestData;
    String str = "commentApp";
    // The request map goes to the server unchanged, with no cache lookup before or cache write
    // after.
    AppStoreDataReply localAppStoreDataReply = localAppStoreServiceHandler.postExecute(localHashMap, str);
    // A null reply is replaced by one assembled from no data, so postBack never receives null.
    if (localAppStoreDataReply == null)
    {
      localAppStoreDataReply = this.handler.assembleData(null, CommonResultReply.class);
    }
    this.handler.postBack(this.listener, this.requestId, localAppStoreDataReply);
  }
}
