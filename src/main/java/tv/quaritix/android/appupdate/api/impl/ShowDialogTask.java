/*
 * Runnable posted by postShowDialog onto the main looper that builds the upgrade notice dialog
 * from the local UpdateInfo2 and the server reply inside the DownloadJob, then shows it. The
 * dialog is built only while owner.upgradeDialog is null, so later runs show the first dialog
 * again with its original contents.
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

class ShowDialogTask implements Runnable {
    final InternalApiImpl owner;
    final UpdateInfo2 info;
    final DownloadJob job;
    ShowDialogTask(InternalApiImpl owner, UpdateInfo2 info, DownloadJob job) {
        this.owner = owner;
        this.info = info;
        this.job = job;
    }

    @Override
    public void run() {
        if (owner.upgradeDialog == null) {
            owner.upgradeDialog = new CustomDialog(UpgradeManager.getAppContext(), UpgradeStyleIds.upg_mydialog, UpgradeLayoutIds.appupg_notice_dialog);
            owner.upgradeDialog.setBackgroundImage(info.getBanner());
            owner.upgradeDialog.setTitle(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_tip));
            // A supplied icon drawable wins; otherwise a positive versionCode is used as an icon
            // resource id, and with neither no icon is set.
            if (null != info.getIcon()) {
                owner.upgradeDialog.setAppIconDrawable(info.getIcon());
            } else if (info.getVersionCode() > 0) {
                owner.upgradeDialog.setAppIconResource(info.getVersionCode());
            }

            owner.upgradeDialog.setAppName(info.getAppName());
            owner.upgradeDialog.setForceIntroVisible(job.getReply().getUpdateFlag());
            // The first argument is info's packageName, which UpdateApiImpl fills with the
            // installed versionName, shown beside the server's version name and description.
            owner.upgradeDialog.setVersions(info.getPackageName(), job.getReply().getVersionName(), job.getReply().getDesc());
            // The continue button carries the upg_cancel label with UpdateCancelListener, and the
            // exit button the upg_confirm label with UpdateConfirmListener.
            owner.upgradeDialog.setContinueButton(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_cancel), new UpdateCancelListener(this));
            owner.upgradeDialog.setExitButton(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_confirm), new UpdateConfirmListener(this));
        }
        // Requires the stored app context to be an Activity, or the cast throws; nothing is shown
        // while that activity is finishing.
        if (!((Activity) UpgradeManager.getAppContext()).isFinishing()) {
            owner.upgradeDialog.show();
        }
    }
}
