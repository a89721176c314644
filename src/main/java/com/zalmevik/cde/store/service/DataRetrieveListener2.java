/*
 * Callback receiving a request's result with a flag naming its source and outcome.
 */
package com.zalmevik.cde.store.service;

public abstract interface DataRetrieveListener2
{
  public abstract void dataRetrieved(int requestId, Object data, FlagResult flagResult);

  public enum FlagResult
  {
    FLAG_ERROR,
    FLAG_FROM_NET_SUC,
    FLAG_FROM_NET_FAI,
    FLAG_FROM_CACHE_SUC,
    FLAG_FROM_CACHE_FAI
  }
}
