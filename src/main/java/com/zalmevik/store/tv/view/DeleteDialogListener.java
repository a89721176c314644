/*
 * Callbacks for the dialog that deletes a downloaded item. Cancel does nothing.
 */
package com.zalmevik.store.tv.view;

import android.widget.LinearLayout;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.activity.AppManageActivity;

class DeleteDialogListener implements DialogManager.CommonDialogListener {
	final AppManage_ItemDownloaded item;

	DeleteDialogListener(AppManage_ItemDownloaded item) {
		this.item = item;
	}

	public void cancelAction(int which) {
	}

	public void sureAction(int which) {
		((LinearLayout) item.getParent()).removeView(item);
		HiCommonService.getInstance().getDownloadService()
				.deleteDownloadTask(item.task);
		((AppManageActivity) item.context).deleteViewAndFormat(item);
	}
}
