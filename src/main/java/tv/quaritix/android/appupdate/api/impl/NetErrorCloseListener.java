/*
 * Closes the network error dialog held in controller.waitDialog when its close button is clicked;
 * unlike the cancel listeners, it does not call unregisterReceiver2.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;
import android.view.View;

class NetErrorCloseListener implements View.OnClickListener {
    final NetErrorDialogTask parent;

    NetErrorCloseListener(final NetErrorDialogTask task) {
        this.parent = task;
    }

    public void onClick(final View v) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "YES!!!");
        this.parent.controller.waitDialog.dismiss();
    }
}
