/*
 * Handles cancel on the error dialog. A forced upgrade closes the app; then the error dialog is
 * dismissed, the downloading dialog is hidden if one was built, and the receiver is unregistered.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;

class ErrorCancelListener implements View.OnClickListener {
    final ErrorDialogTask parent;

    ErrorCancelListener(final ErrorDialogTask task) {
        this.parent = task;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "NO!!!");
        // update flag 2 marks a forced upgrade
        if (2 == UpgradeManager.downloadJob.getReply().getUpdateFlag()) {
            this.parent.controller.finishApp();
        }
        this.parent.controller.tipDialog.dismiss();
        // This is guarded because the downloading dialog may never have been created.
        if (InternalApiImpl.getDialog() != null) {
            InternalApiImpl.getDialog().hide();
        }
        this.parent.controller.unregisterReceiver2();
    }
}
