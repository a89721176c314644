/*
 * Reports one task's app id to the app store service as canceled, off the calling thread, passing
 * 0 and null as the other arguments; any exception is printed and the thread then simply ends.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.store.tv.HiAppStore;

class CancelReportThread extends Thread {

	final UpdateTabRunnable	outer;
	final DownloadTask task;

	CancelReportThread( UpdateTabRunnable updateTabRunnable , DownloadTask task )
	{
		this.outer = updateTabRunnable;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			AppStoreServiceHandler appStoreServiceHandler = AppStoreServiceHandler.getInstance( HiAppStore.mApp );
			String appId = String.valueOf( task.getAppId() );
			appStoreServiceHandler.reportCanceledAppResult( appId , 0 , null );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

}
