/*
 * Handles yes on the update prompt. It dismisses the prompt, resolves the download path and checks
 * for room for the shared job's size. Without room it broadcasts the package-specific
 * start-download action with error 0; with room it posts message 3 carrying the job held by
 * ShowDialogTask.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;

class UpdateConfirmListener implements View.OnClickListener {
    final ShowDialogTask host;

    UpdateConfirmListener(final ShowDialogTask task) {
        this.host = task;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "YES!!");
        host.owner.upgradeDialog.dismiss();
        host.owner.resolveDownloadPath();
        if (!host.owner.prepareDownloadPath(UpgradeManager.downloadJob.getSize())) {
            final Intent intent = new Intent();
            intent.setAction("com.zalmevik.hicloud.update.startdownload" + UpgradeManager.getAppContext().getPackageName());
            intent.putExtra("packagename", UpgradeManager.getAppContext().getPackageName());
            intent.putExtra("error", 0);
            // The broadcast is sent through the app context, whereas SpaceCheckTimerTask sends it
            // through its task's context.
            UpgradeManager.getAppContext().sendBroadcast(intent);
        } else {
            final Message message = new Message();
            // Message 3 carries this job; the retry and space check paths post the same code with
            // UpgradeManager.downloadJob.
            message.what = 3;
            message.obj = host.job;
            host.owner.handler.sendMessage(message);
        }
    }
}
