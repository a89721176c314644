/*
 * Shows the error dialog kept in controller.tipDialog. It builds the dialog once with the icon,
 * the tip title and the error icon, then on each run sets the message for errorType and fresh
 * cancel and retry buttons. Both listeners hold this task, so ErrorRetryListener reads this task's
 * errorType and context to choose between restarting the download and reporting an install
 * failure.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.app.Activity;
import android.content.Context;

import tv.quaritix.android.appupdate.UpgradeDrawableIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeStringIds;
import tv.quaritix.android.appupdate.UpgradeStyleIds;
import tv.quaritix.android.appupdate.activity.CustomDialog;

/**
 * Shows the error dialog. errorType 1, 0 and 2 each pick a message; any other value keeps the
 * message already set.
 */
class ErrorDialogTask implements Runnable {
    final InternalApiImpl controller;
    final Context context;
    /**
     * Read by ErrorRetryListener: 2 retries the download, and any other value reports an install
     * failure.
     */
    final int errorType;

    ErrorDialogTask(final InternalApiImpl controller, final Context context, final int type) {
        this.controller = controller;
        this.context = context;
        this.errorType = type;
    }

    public void run() {
        // The dialog is built once and then reused. Its message and its listeners follow each
        // task, so they match the latest errorType.
        if (this.controller.tipDialog == null) {
            this.controller.tipDialog = new CustomDialog(this.context, UpgradeStyleIds.upg_mydialog);

            controller.tipDialog.setBackgroundImage(UpgradeManager.getInstance().getIcon());
            this.controller.tipDialog.setTitle(this.context.getString(UpgradeStringIds.upg_tip));
            this.controller.tipDialog.setIconResource(UpgradeDrawableIds.upg_error);
        }
        if (errorType == 1) {
            this.controller.tipDialog.setMessage(this.context.getString(UpgradeStringIds.upg_outofspace_download));
        } else if (errorType == 0) {
            this.controller.tipDialog.setMessage(this.context.getString(UpgradeStringIds.upg_outofspace_retry));
        } else if (errorType == 2) {
            this.controller.tipDialog.setMessage(this.context.getString(UpgradeStringIds.upg_neterror_download));
        }
        // The continue slot carries cancel and the exit slot carries retry.
        this.controller.tipDialog.setContinueButton(this.context.getString(UpgradeStringIds.upg_cancel), new ErrorCancelListener(this));
        this.controller.tipDialog.setExitButton(this.context.getString(UpgradeStringIds.upg_retry), new ErrorRetryListener(this));
        // The app context is cast to Activity, so UpgradeManager.getAppContext() must return an
        // Activity here; showing a dialog on a finishing activity is skipped.
        if (!((Activity) UpgradeManager.getAppContext()).isFinishing()) {
            this.controller.tipDialog.show();
        }
    }
}
