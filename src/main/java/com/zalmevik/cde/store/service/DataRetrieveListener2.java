package com.zalmevik.cde.store.service;

/**
 * Callback tagged with a FlagResult. AppStoreServiceHandler$5 calls it with a cache flag, then a
 * net flag.
 */
public abstract interface DataRetrieveListener2
{
  public abstract void dataRetrieved(int requestId, Object data, DataRetrieveListener2$FlagResult flagResult);
}
