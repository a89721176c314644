/*
 * Main-looper handler that turns messages into dialogs or downloads: what 1 opens the install
 * dialog for a DownloadJob, what 3 dismisses the current dialog and queues the job for download,
 * and what 5 shows the dependency dialog for a PendingUpgrade. Other what values are ignored.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import tv.quaritix.android.appupdate.activity.DependAppDialog;
import tv.quaritix.android.appupdate.activity.IfInstallDialog;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.services.DownloadService;

class UpgradeHandler extends Handler {
    final InternalApiImpl owner;
    final Context context;

    UpgradeHandler(InternalApiImpl owner, Looper looper, Context context) {
        super(looper);
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void handleMessage(Message msg) {
        // process incoming messages here
        super.handleMessage(msg);
        if (msg.what == 1) {
            // The receiver is unregistered before the install dialog opens, so no further update
            // broadcasts reach this flow.
            owner.unregisterReceiver2();

            IfInstallDialog.launch(context, 1, (DownloadJob) msg.obj);
        } else if (msg.what == 3) {
            owner.postDismissDialog();
            DownloadService.enqueue(context, (DownloadJob) msg.obj);
        } else if (msg.what == 5) {
            owner.unregisterReceiver2();
            Log.i("AppUpdate- AppUpdateInternalApiImpl", msg.arg1 + "");
            PendingUpgrade pending = (PendingUpgrade) msg.obj;
            // arg1 carries the nonzero checkInstallable result, -10 or -20, that UpgradeReceiver
            // sends.
            DependAppDialog.start(context, msg.arg1, pending.appName, pending.dependAppName);
        }
    }
}
