/*
 * Handles no on the update prompt built by ShowDialogTask. A forced upgrade closes the app; then
 * the prompt is dismissed and the receiver unregistered, which ends this check.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;

class UpdateCancelListener implements View.OnClickListener {
    final ShowDialogTask host;

    UpdateCancelListener(final ShowDialogTask task) {
        this.host = task;
    }

    public void onClick(View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "NO!!");
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "forceUpgFlag=" + UpgradeManager.downloadJob.getReply().getUpdateFlag());

        // update flag 2 marks a forced upgrade
        if (2 == UpgradeManager.downloadJob.getReply().getUpdateFlag()) {
            host.owner.finishApp();
        }
        // The dismiss follows finishApp, so on a forced upgrade the app is already closing when
        // the prompt goes.
        host.owner.upgradeDialog.dismiss();
        host.owner.unregisterReceiver2();
    }
}
