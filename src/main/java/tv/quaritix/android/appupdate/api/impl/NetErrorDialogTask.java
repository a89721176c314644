/*
 * Shows the network error dialog, a single-button layout stored in controller.waitDialog. The
 * whole dialog is set up only when first created, including its message and the close button wired
 * to NetErrorCloseListener. Later runs just show it again.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.app.Activity;
import android.content.Context;

import tv.quaritix.android.appupdate.UpgradeDrawableIds;
import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeStringIds;
import tv.quaritix.android.appupdate.UpgradeStyleIds;
import tv.quaritix.android.appupdate.activity.CustomDialog;

class NetErrorDialogTask implements Runnable {
    final Context context;
    final InternalApiImpl controller;

    NetErrorDialogTask(final InternalApiImpl controller, final Context context) {
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void run() {
        // Because all setup sits inside this check, the listener stays bound to the first task,
        // and that first task's context supplies every string.
        if (this.controller.waitDialog == null) {
            this.controller.waitDialog = new CustomDialog(UpgradeManager.getAppContext(), UpgradeStyleIds.upg_mydialog, UpgradeLayoutIds.appupg_singlebtn_dialog);
            this.controller.waitDialog.setBackgroundImage(UpgradeManager.getInstance().getIcon());
            this.controller.waitDialog.setTitle(this.context.getString(UpgradeStringIds.upg_tip));
            this.controller.waitDialog.setIconResource(UpgradeDrawableIds.upg_error);
            this.controller.waitDialog.setMessage(this.context.getString(UpgradeStringIds.upg_neterror));
            this.controller.waitDialog.setExitButton(this.context.getString(UpgradeStringIds.upg_close), new NetErrorCloseListener(this));
        }
        // Skipped when the host activity is finishing; the cast needs getAppContext() to be an
        // Activity.
        if (!((Activity) UpgradeManager.getAppContext()).isFinishing()) {
            this.controller.waitDialog.show();
        }
    }
}
