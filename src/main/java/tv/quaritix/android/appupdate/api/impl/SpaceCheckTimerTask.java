/*
 * Runs the storage check on a Timer thread after the waiting delay: it dismisses the waiting
 * dialog and asks prepareDownloadPath for room for the job's size.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.content.Intent;
import android.os.Message;

import java.util.TimerTask;

import tv.quaritix.android.appupdate.UpgradeManager;

class SpaceCheckTimerTask extends TimerTask {
    final SpaceCheckDialogTask parent;

    SpaceCheckTimerTask(final SpaceCheckDialogTask spaceCheckDialogTask) {
        this.parent = spaceCheckDialogTask;
    }

    @Override
    public void run() {
        this.parent.controller.cancelDialog.dismiss();
        // If there is no room, it broadcasts the package-specific start-download action with error
        // 0 and the package name. If there is room, it posts message 3 with the shared job to
        // begin the download.
        if (!this.parent.controller.prepareDownloadPath(UpgradeManager.downloadJob.getSize())) {
            final Intent intent = new Intent();
            intent.setAction("com.zalmevik.hicloud.update.startdownload" + UpgradeManager.getAppContext().getPackageName());
            intent.putExtra("packagename", UpgradeManager.getAppContext().getPackageName());
            intent.putExtra("error", 0);
            this.parent.context.sendBroadcast(intent);
        } else {
            final Message confirmTaskMessage = new Message();
            confirmTaskMessage.what = 3;
            confirmTaskMessage.obj = UpgradeManager.downloadJob;
            this.parent.controller.handler.sendMessage(confirmTaskMessage);
        }
    }
}
