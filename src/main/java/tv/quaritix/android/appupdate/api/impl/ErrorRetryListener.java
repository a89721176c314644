/*
 * Handles retry on the error dialog by first dismissing it. For a network error (errorType 2) it
 * posts message 3 with the shared download job to restart the download; any other error type
 * reports an install failure instead.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.os.Message;
import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;

class ErrorRetryListener implements View.OnClickListener {
    final ErrorDialogTask parent;

    ErrorRetryListener(final ErrorDialogTask task) {
        this.parent = task;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "YES!!!");
        this.parent.controller.tipDialog.dismiss();
        if (this.parent.errorType == 2) {
            final Message downloadTaskMessage = new Message();
            // This is the same code 3 that the confirm and space check paths post.
            downloadTaskMessage.what = 3;
            downloadTaskMessage.obj = UpgradeManager.downloadJob;
            this.parent.controller.handler.sendMessage(downloadTaskMessage);
        } else {
            this.parent.controller.postInstallFailed(this.parent.context);
        }
    }
}
