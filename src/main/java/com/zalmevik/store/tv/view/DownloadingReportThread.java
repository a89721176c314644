/*
 * Reports the task's app id through AppStoreServiceHandler with result code 0, off the main
 * thread. It records in subscriptionChecked whether the call returned without throwing.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.store.tv.HiAppStore;

class DownloadingReportThread extends Thread {
	private final AppManage_ItemDownloading downloadItem;
	
	DownloadingReportThread(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}

    @Override
	public void run() {
		try {
			AppStoreServiceHandler.getInstance(HiAppStore.mApp).reportInstalledAppResult(String.valueOf(downloadItem.task.getAppId()), 0, null);
			downloadItem.subscriptionChecked = true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the report leaves the flag false.
			downloadItem.subscriptionChecked = false;
		}
	}
}
