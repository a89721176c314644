package com.zalmevik.cde.store.service;

/**
 * Tells whether the data came from the cache or the network, and whether that step succeeded.
 */
public enum DataRetrieveListener2$FlagResult
{
  FLAG_ERROR,
  FLAG_FROM_NET_SUC,
  FLAG_FROM_NET_FAI,
  FLAG_FROM_CACHE_SUC,
  FLAG_FROM_CACHE_FAI
}
