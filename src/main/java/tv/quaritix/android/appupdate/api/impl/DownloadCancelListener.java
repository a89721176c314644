/*
 * Cancels an update download from the downloading dialog. On a forced upgrade it closes the app.
 * It then hides the dialog, pauses any running downloader, cancels any pending retry and
 * unregisters the receiver. It needs UpgradeManager.downloadJob to be set already.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.download.DownloadTask2;
import tv.quaritix.android.appupdate.services.DownloadService;

class DownloadCancelListener implements View.OnClickListener {
    final DownloadDialogTask parent;

    DownloadCancelListener(final DownloadDialogTask task) {
        this.parent = task;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "NO!!!!!");
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "forceUpgFlag=" + UpgradeManager.downloadJob.getReply().getUpdateFlag());
        // update flag 2 marks a forced upgrade
        if (2 == UpgradeManager.downloadJob.getReply().getUpdateFlag()) {
            this.parent.controller.finishApp();
        }
        // The dialog is hidden rather than dismissed because DownloadDialogTask reuses this static
        // dialog on its next run.
        InternalApiImpl.getDialog().hide();
        if (DownloadService.downloader != null) {
            DownloadService.downloader.pause();
        }
        if (DownloadTask2.retryTask != null) {
            DownloadTask2.retryTask.cancel();
        }
        this.parent.controller.unregisterReceiver2();
    }
}
