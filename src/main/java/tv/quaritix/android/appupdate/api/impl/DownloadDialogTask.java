/*
 * Builds the shared downloading dialog once, through InternalApiImpl's static accessors, and shows
 * it with the tip title, the downloading message and a cancel button wired to
 * DownloadCancelListener. It touches views, so it has to run on the UI thread.
 */
package tv.quaritix.android.appupdate.api.impl;

import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeStringIds;
import tv.quaritix.android.appupdate.UpgradeStyleIds;
import tv.quaritix.android.appupdate.activity.CustomDialog;

class DownloadDialogTask implements Runnable {
    final InternalApiImpl controller;

    DownloadDialogTask(final InternalApiImpl controller) {
        this.controller = controller;
    }

    public void run() {
        if (InternalApiImpl.getDialog() == null) {
            InternalApiImpl.setDialog(new CustomDialog(UpgradeManager.getAppContext(), UpgradeStyleIds.upg_mydialog, UpgradeLayoutIds.appupg_downloading_dialog));
        }
        // The image, texts and listener are set on every run, not only on creation, so a reused
        // dialog shows the current icon and a listener bound to this task.
        InternalApiImpl.getDialog().setBackgroundImage(UpgradeManager.getInstance().getIcon());
        InternalApiImpl.getDialog().setTitle(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_tip));
        InternalApiImpl.getDialog().setMessage(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_downloading));
        InternalApiImpl.getDialog().setContinueButton(UpgradeManager.getAppContext().getString(UpgradeStringIds.upg_cancel), new DownloadCancelListener(this));
        InternalApiImpl.getDialog().show();
    }
}
