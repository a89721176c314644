/*
 * Starts a delayed storage check. It shows the waiting dialog in controller.cancelDialog, then
 * after 2000 ms SpaceCheckTimerTask checks space and either broadcasts an error or posts the
 * download message. The task is stored in controller.timerTask so SpaceCheckCancelListener can
 * cancel it before it fires.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.app.Activity;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeStringIds;
import tv.quaritix.android.appupdate.UpgradeStyleIds;
import tv.quaritix.android.appupdate.activity.CustomDialog;

class SpaceCheckDialogTask implements Runnable {
    final InternalApiImpl controller;
    final Context context;

    SpaceCheckDialogTask(final InternalApiImpl controller, final Context context) {
        this.controller = controller;
        this.context = context;
    }

    public void run() {
        // The dialog is built once, so the cancel listener stays bound to the first task and its
        // strings come from that task's context.
        if (this.controller.cancelDialog == null) {
            this.controller.cancelDialog = new CustomDialog(this.context, UpgradeStyleIds.upg_mydialog, UpgradeLayoutIds.appupg_checkspace_dialog);
            this.controller.cancelDialog.setBackgroundImage(UpgradeManager.getInstance().getIcon());
            this.controller.cancelDialog.setTitle(this.context.getString(UpgradeStringIds.upg_tip));
            this.controller.cancelDialog.setMessage(this.context.getString(UpgradeStringIds.upg_waiting));
            this.controller.cancelDialog.setExitButton(this.context.getString(UpgradeStringIds.upg_cancel), new SpaceCheckCancelListener(this));
        }
        if (!((Activity) UpgradeManager.getAppContext()).isFinishing()) {
            this.controller.cancelDialog.show();
        }
        final Timer spaceCheckTimer = new Timer();
        // Each run makes a new Timer and overwrites controller.timerTask, so cancel reaches only
        // the latest check.
        this.controller.timerTask = new SpaceCheckTimerTask(this);
        // The delay is 2000 milliseconds.
        spaceCheckTimer.schedule(this.controller.timerTask, 2000L);
        // Scheduled after the check with the same delay, so it follows the check and then ends
        // the Timer's thread, whether or not the check was cancelled.
        spaceCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                spaceCheckTimer.cancel();
            }
        }, 2000L);
    }
}
