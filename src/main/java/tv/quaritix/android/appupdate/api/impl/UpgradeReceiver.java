/*
 * Handles the four update broadcasts registered by registerReceiver2, each action suffixed with
 * the package name: start-download errors, launching an install, starting a silent install and a
 * silent-install error. Callback status 10 covers the first three with 1 for success and 0 for
 * failure, while the silent-install error reports status 5. UI steps are sent as messages to the
 * owner's main-looper handler, and the start-download and launch-install branches read the shared
 * UpgradeManager.downloadJob.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.services.SilenceInstallThread;

class UpgradeReceiver extends BroadcastReceiver {
    final InternalApiImpl owner;

    UpgradeReceiver(InternalApiImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "onReceive! intent=" + data);
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "getAction=" + data.getAction());
        if (data.getAction().equals("com.zalmevik.hicloud.update.startdownload" + context.getPackageName())) {
            // While the job reports it is upgrading, a start-download request is refused with a
            // failure broadcast and status 10 with result 0.
            if (UpgradeManager.downloadJob.isUpgrading()) {
                owner.sendUpdateFailedBroadcast(UpgradeManager.getAppContext());
                if(null != owner.callback){
                    owner.callback.onUpgradeStatus(10,UpgradeManager.getInstance().getState(),0,null,null);
                }
                return;

            } else {
                // Only broadcasts whose packagename extra names this app are handled; the error
                // extra defaults to -1 when missing and reaches the callback as text.
                if (data.getStringExtra("packagename").equals(UpgradeManager.getAppContext().getPackageName())) {
                    int errCode = data.getIntExtra("error", -1);
                    if(null != owner.callback){
                        owner.callback.onUpgradeStatus(10,UpgradeManager.getInstance().getState(),0,""+errCode,null);
                    }

                    owner.postErrorCode(context, errCode);
                }
            }

        } else if (data.getAction().equals("com.zalmevik.hicloud.update.launchinstall" + context.getPackageName())) {
            if(null != owner.callback){
                owner.callback.onUpgradeStatus(10,UpgradeManager.getInstance().getState(),1,null,null);
            }

            // The APK path is the settings path plus the job's file name, as chosen by
            // resolveDownloadPath.
            PendingUpgrade pending = owner.parseApkFile(UpgradeManager.getInstance().getSettings().getPath() + UpgradeManager.downloadJob.getFileName());
            // Without a packageName in the meta-data no dependency check runs and message 1 opens
            // the install dialog directly. Example: meta-data naming a package installed at
            // version 3 with versionCode 4 gives -20, so message 5 is sent instead.
            if (pending.packageName == null) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = UpgradeManager.downloadJob;
                owner.handler.sendMessage(msg);
            } else {
                int result = owner.checkInstallable(pending);
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "wxj add test  333 " + result);
                if (result == 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = UpgradeManager.downloadJob;
                    owner.handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1 = result;
                    msg.obj = pending;
                    owner.handler.sendMessage(msg);
                }
            }

        } else if (data.getAction().equals("com.zalmevik.hicloud.update.installinsilent" + context.getPackageName())) {
            if(null != owner.callback){
                owner.callback.onUpgradeStatus(10,UpgradeManager.getInstance().getState(),1,null,null);
            }

            SilenceInstallThread silenceInstallThread = new SilenceInstallThread();
            silenceInstallThread.start();

        } else if (data.getAction().equals("com.zalmevik.hicloud.update.installinsilenterror" + context.getPackageName())) {
            String errCode = data.getStringExtra("ErrCode");
            if(null != owner.callback){
                owner.callback.onUpgradeStatus(5,UpgradeManager.getInstance().getState(),0,errCode,null);
            }
            // After a silent-install error both download directories are deleted, so the next
            // check starts without the old package.
            owner.sendUpdateFailedBroadcast(UpgradeManager.getAppContext());
            owner.deleteDownloadDirs();
        }
    }


}
