/*
 * Deletes every download task off the UI thread, posts the list clearing to the activity's
 * handler, then flips deleteAllEnabled back so the dialog listener accepts another confirm.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.util.HiCommonService;

class DeleteAllTasksThread extends Thread {

	final AppManageDialogListener	listener;

	DeleteAllTasksThread( AppManageDialogListener callDialog )
	{
		this.listener = callDialog;
	}

	@Override
	public void run() {
		HiCommonService.getInstance().getDownloadService().deleteAllDownloadTask(); // 删除所有任务
		listener.activity.handler.post( new ClearListRunnable( this ));
		listener.activity.deleteAllEnabled = !listener.activity.deleteAllEnabled;
	}

}
