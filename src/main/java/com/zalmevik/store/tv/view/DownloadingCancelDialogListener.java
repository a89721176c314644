/*
 * Confirms cancelling a downloading row. The sure action stops the row's polling and cancels its
 * task in the shared download service. It starts a DownloadingCancelThread only for one fixed
 * subscriber id, then has AppManageActivity remove the row.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.common.DialogManager.CommonDialogListener;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.activity.AppManageActivity;

class DownloadingCancelDialogListener implements CommonDialogListener{
	
	final AppManage_ItemDownloading downloadItem;
	
	DownloadingCancelDialogListener(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}


	@Override
	public void sureAction(int arg0) {
		// Clearing running ends the polling loops of the row's progress threads at their next
		// check.
		downloadItem.running = false;
		HiCommonService.getInstance().getDownloadService().cancelDownloadTask(downloadItem.task);
		final Long subscriberId = downloadItem.task.getSubscriberId();
		// A null id is skipped before toString is called.
		if(subscriberId != null && "1234567890".equalsIgnoreCase(subscriberId.toString())){ 	
		    new DownloadingCancelThread(this).start();
		}
		((AppManageActivity)downloadItem.context).deleteViewAndFormat(downloadItem);
	}


	@Override
	public void cancelAction(int arg0) {
	}
}
