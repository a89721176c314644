/*
 * Dialog callback that, on confirm, cancels the detail page's current download and resets its
 * download state, reaching the activity through the CancelClickListener holder. Cancel does
 * nothing.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.hitv.util.HiCommonService;

/**
 * 重置失败的任务
 */
class DownloadResetDialogListener implements DialogManager.CommonDialogListener {
    final CancelClickListener detailHolder;
    
    DownloadResetDialogListener(CancelClickListener holder) {
        detailHolder = holder;
    }
    
    @Override
    public void sureAction(int buttonId) {
        // Nothing happens while installWaiting is set, so a task waiting for install is not
        // cancelled from this dialog.
        if (!detailHolder.activity.installWaiting) {
            detailHolder.activity.downloadFailed = false;
            // The task is looked up again by app id and version just before cancelling, and the
            // field is cleared afterwards.
            detailHolder.activity.downloadTask = HiCommonService.getInstance().getDownloadContext()
                    .getDownloadTaskByAppIdAndAppVer(detailHolder.activity.appId, detailHolder.activity.appInfo.getVersion());
            detailHolder.activity.cancelDownload(detailHolder.activity.downloadTask);
            detailHolder.activity.downloading = false;
            detailHolder.activity.isContinue = false;
            detailHolder.activity.installWaiting = false;
            detailHolder.activity.downloadTask = null;
            
            detailHolder.activity.downloadProgressBar.setProgress(0);
            detailHolder.activity.downloadProgressBar.setInstallStatus("");
            detailHolder.activity.downloadProgressBar.setVisibility(View.GONE);
            
            // reloadPending is set only when hasNewVersion is true; updateButtons runs last, after
            // every flag is reset.
            if (detailHolder.activity.hasNewVersion) {
                detailHolder.activity.reloadPending = true;
            }

            detailHolder.activity.updateButtons();
        }
    }
    
    @Override
    public void cancelAction(int buttonId) {}
}
