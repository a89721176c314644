/*
 * Reports a share operation as a single log record instead of a postExecute call. The record is
 * logged, then sent through handler.dao.reportLog, and the result, or an assembled
 * CommonResultReply when that result is null, is posted back once.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.Calendar;
import java.util.HashMap;

class ReportShareOperationTask implements Runnable {
	final AppStoreServiceHandler handler;
	final HashMap params;
	final DataRetrieveListener listener;
	final int requestId;
	
	ReportShareOperationTask(AppStoreServiceHandler handler, HashMap params, DataRetrieveListener listener, int requestId) {
		this.handler = handler;
		this.params = params;
		this.listener = listener;
		this.requestId = requestId;
	}

	public void run() {
		Calendar calendar = Calendar.getInstance();
		// The record is pipe-separated: two fixed leading fields, the subscriber id, the current
		// time in whole seconds, appId from params, the IP and the time zone.
		String msg = "1.0|67|" + HiAppStore.mApp.getSubscriberId() + "|" + ((calendar.getTimeInMillis()) / 1000L) + "|" + (String) params.get("appId") + "|"
				+ HiAppStore.mApp.getIp() + "|" + HiAppStore.mApp.getTimeZone();
		HiLog.d("reportShareOperation", msg);
		// The application context is passed to the DAO together with the prebuilt message; params
		// is not sent except for appId inside it.
		AppStoreDataReply data = (AppStoreDataReply)handler.dao.reportLog(handler.application.getApplicationContext(), msg);
        if ( data == null ) {
        	data = (AppStoreDataReply) handler.assembleData(null, CommonResultReply.class);
        }
        handler.postBack(listener, requestId, data);
	}
}
