/*
 * Cancels the storage check. It dismisses the waiting dialog, unregisters the receiver and cancels
 * the pending space check timer task so the check never runs. It also closes the app when the
 * upgrade is forced.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;

class SpaceCheckCancelListener implements View.OnClickListener {
    final SpaceCheckDialogTask parent;

    SpaceCheckCancelListener(final SpaceCheckDialogTask spaceCheckDialogTask) {
        this.parent = spaceCheckDialogTask;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "YES!!!!");
        this.parent.controller.cancelDialog.dismiss();
        this.parent.controller.unregisterReceiver2();
        // The field is null until a SpaceCheckDialogTask has scheduled a task.
        if (this.parent.controller.timerTask != null) {
            this.parent.controller.timerTask.cancel();
        }
        // update flag 2 marks a forced upgrade
        if (2 == UpgradeManager.downloadJob.getReply().getUpdateFlag()) {
            this.parent.controller.finishApp();
        }
    }
}
