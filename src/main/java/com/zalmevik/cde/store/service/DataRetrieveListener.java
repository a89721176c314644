/*
 * Callback receiving the result of one request, matched by its request id.
 */
package com.zalmevik.cde.store.service;

public abstract interface DataRetrieveListener
{
  public abstract void dataRetrieved(int requestId, Object data);
}
