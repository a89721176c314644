/*
 * Confirm callback for cancelling an app update. It stops the row's polling, removes the task from
 * the download service and swaps in a new task built from the row's appInfo. It then resets the
 * row's views to the plain update state.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.cde.store.common.DialogManager.CommonDialogListener;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;

class ItemUpdateCancelDialogListener implements CommonDialogListener{	
	final AppManage_ItemUpdate updateItem;
	
	ItemUpdateCancelDialogListener(AppManage_ItemUpdate updateItem){
		this.updateItem = updateItem;
	}

	@Override
	public void sureAction(int arg0) {
		HiLog.d("AppManage_ItemUpdate","DialogManager cancel");
		updateItem.running = false;
		updateItem.isActive = !updateItem.isActive;
		// A task in state 6 is deleted from the download service; any other state is cancelled
		// instead.
		if(updateItem.task.getState().getStateValue() == 6){
			HiCommonService.getInstance().getDownloadService().deleteDownloadTask(updateItem.task);
		} else {
			HiCommonService.getInstance().getDownloadService().cancelDownloadTask(updateItem.task);
		}
		// The new task comes from appInfo with the fixed arguments 1 and "-7##", and the following
		// lines read its size.
		updateItem.task = AndroidUtil.getDownloadTaskFromAppInfo(updateItem.appInfo, 1,"-7##");
		updateItem.downloading = false;
		updateItem.isActive = false;
		updateItem.stopButton.setVisibility(View.GONE);
		updateItem.progressBar.setVisibility(View.GONE);
		updateItem.progressBar.setProgress(0);
		updateItem.progressBar.setTotalSize(updateItem.task.getAppSize());
		updateItem.updateButton.setText(R.string.update_button);
		updateItem.versionBackground.setVisibility(View.VISIBLE);
	}


	@Override
	public void cancelAction(int arg0) {
		
	}


}
