/*
 * Works like the plain dispatch task but also carries a FlagResult. run therefore calls
 * DataRetrieveListener2 with the request id, the result object and the flag the caller chose.
 */
package com.zalmevik.cde.store.service;

class DispatchDataWithFlagTask implements Runnable {
	final AppStoreServiceHandler handler;
	final DataRetrieveListener2 listener;
	final int requestId;
	final Object obj;
	final DataRetrieveListener2.FlagResult flag;
	
	DispatchDataWithFlagTask(AppStoreServiceHandler handler, DataRetrieveListener2 listener, int requestId, Object obj, DataRetrieveListener2.FlagResult flag) {
		this.handler = handler;
		this.listener = listener;
		this.requestId = requestId;
		this.obj = obj;
		this.flag = flag;
	}

	public void run() {
		listener.dataRetrieved(requestId, obj, flag);
	}
}
