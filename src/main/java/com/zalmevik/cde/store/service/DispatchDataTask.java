/*
 * Wraps one listener callback as a Runnable, so that run passes the stored request id and result
 * object to dataRetrieved.
 */
package com.zalmevik.cde.store.service;

class DispatchDataTask implements Runnable {
	final AppStoreServiceHandler handler;
	final DataRetrieveListener listener;
	final int requestId;
	final Object obj;
	
	DispatchDataTask(AppStoreServiceHandler handler, DataRetrieveListener listener, int requestId, Object obj) {
		this.handler = handler;
		this.listener = listener;
		this.requestId = requestId;
		this.obj = obj;
	}

	public void run() {
		listener.dataRetrieved(requestId, obj);
	}
}
