/*
 * Shows the dialog telling the user that no update is needed, stored in controller.confirmDialog.
 * It is filled from the UpdateInfo2 passed in and, when present, the job's reply, but only on
 * first creation. Later runs show the same dialog with the first run's contents. The close button
 * goes to NoUpdateCloseListener.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.app.Activity;

import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeStringIds;
import tv.quaritix.android.appupdate.UpgradeStyleIds;
import tv.quaritix.android.appupdate.activity.CustomDialog;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.model.UpdateInfo2;

/**
 * Shows the no-update-needed dialog. job is null when the check ended without creating a
 * download job.
 */
class NoUpdateDialogTask implements Runnable {
    final UpdateInfo2 info;
    final DownloadJob job;
    final InternalApiImpl controller;

    NoUpdateDialogTask(final InternalApiImpl controller, final UpdateInfo2 info, final DownloadJob job) {
        this.controller = controller;
        this.info = info;
        this.job = job;
    }

    public void run() {
        if (this.controller.confirmDialog == null) {
            this.controller.confirmDialog = new CustomDialog(UpgradeManager.getAppContext(), UpgradeStyleIds.upg_mydialog, UpgradeLayoutIds.appupg_noneedupg_dialog);
            // The info's banner, not the manager's icon, is the background here.
            this.controller.confirmDialog.setBackgroundImage(this.info.getBanner());
            this.controller.confirmDialog.setTitle(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_tip));
            this.controller.confirmDialog.setMessage(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_noneedupdate));

            // A drawable icon wins. Otherwise the version code is passed as an icon resource only
            // when it is positive, so 0 sets no icon.
            if (this.info.getIcon() != null) {
                this.controller.confirmDialog.setAppIconDrawable(this.info.getIcon());
            } else if (this.info.getVersionCode() > 0) {
                this.controller.confirmDialog.setAppIconResource(this.info.getVersionCode());
            }
            this.controller.confirmDialog.setAppName(this.info.getAppName());

            // With no job, null is passed as the version name.
            final String versionName = (this.job == null) ? null : this.job.getReply().getVersionName();

            this.controller.confirmDialog.setVersions(this.info.getPackageName(), versionName, UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_noneedupdate));
            this.controller.confirmDialog.setContinueButton(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_close), new NoUpdateCloseListener(this));
        }
        // This is the same finishing-activity guard the other dialog tasks use.
        if (!((Activity) UpgradeManager.getAppContext()).isFinishing()) {
            this.controller.confirmDialog.show();
        }
    }
}
