/*
 * Closes the no-update dialog and unregisters the receiver, which ends the check flow when the
 * user dismisses it.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;
import android.view.View;

class NoUpdateCloseListener implements View.OnClickListener {
    final NoUpdateDialogTask parent;

    NoUpdateCloseListener(final NoUpdateDialogTask task) {
        this.parent = task;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "NO!");
        this.parent.controller.confirmDialog.dismiss();
        this.parent.controller.unregisterReceiver2();
    }
}
