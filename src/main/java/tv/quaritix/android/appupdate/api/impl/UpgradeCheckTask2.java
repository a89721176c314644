/*
 * Runs one update check: it queries the server with info and extra, reports to controller.callback
 * and picks the next step. A null reply, reply 1 or update flag 0 ends the check. Otherwise it
 * publishes a DownloadJob in UpgradeManager.downloadJob, registers the receiver and compares
 * info.getFileSize(), used as the local version, with the reply's version code. Equal versions
 * delete old packages, a downloaded package goes to install checks, and a newer version shows the
 * download prompt. Anything else unregisters and stops.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.os.Message;
import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.model.UpdateInfo2;

class UpgradeCheckTask2 implements Runnable {
    final String extra;
    final UpdateInfo2 info;
    final InternalApiImpl controller;

    UpgradeCheckTask2(final InternalApiImpl controller, final UpdateInfo2 info, final String extra) {
        this.controller = controller;
        this.info = info;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The banner becomes the shared icon that later dialogs use as their background, so it is
        // set before any of them can show.
        UpgradeManager.getInstance().setIcon(info.getBanner());

        AppUpgradeReply appUpgradeReply = this.controller.queryUpgrade(this.info, this.extra);
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "appUpgradeReply=" + appUpgradeReply);
        if (appUpgradeReply == null) {
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "网络错误！");
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "isByBtn=" + this.info.isForceUpdate());
            // Status 5 is sent with result 0 on failure and 1 when an update exists; the callback
            // is optional.
            if (this.controller.callback != null) {
                this.controller.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 0, null, "网络错误");
            }
            // The failure broadcast is posted only when info.isForceUpdate() is true; otherwise
            // only the callback hears of it.
            if (this.info.isForceUpdate()) {
                this.controller.postFailedBroadcast(UpgradeManager.getAppContext());
            }
        } else if (appUpgradeReply.getReply() == 1) {
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "返回数据错误！");
            // The error object may be missing, in which case the callback gets a null code and
            // name.
            if (appUpgradeReply.getError() != null) {
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "errorCode = " + appUpgradeReply.getError().getErrorCode());
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "errorName = " + appUpgradeReply.getError().getErrorName());
                if (this.controller.callback != null) {
                    this.controller.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 0, appUpgradeReply.getError().getErrorCode(), appUpgradeReply.getError().getErrorName());
                }
            } else if (this.controller.callback != null) {
                this.controller.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 0, null, null);
            }
            if (this.info.isForceUpdate()) {
                // The job is passed as null because no DownloadJob exists on this path.
                this.controller.postUpgradeResult(this.info, null);
            }
        } else if (appUpgradeReply.getUpdateFlag() == 0) {
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "无升级！");
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "isByBtn=" + this.info.isForceUpdate());
            if (this.info.isForceUpdate()) {
                this.controller.postUpgradeResult(this.info, null);
            }
        } else {
            if (this.controller.callback != null) {
                this.controller.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 1, null, null);
            }

            // Published before any dialog or message goes out, because every listener reads
            // UpgradeManager.downloadJob.
            final DownloadJob downloadJob = new DownloadJob(UpgradeManager.getAppContext(), appUpgradeReply, false);
            // The file size field serves as the local version code in every comparison below. For
            // example, local 10 against reply 12 with nothing downloaded shows the prompt, and
            // local 12 against reply 12 deletes the package.
            final int localVersion = info.getFileSize();
            UpgradeManager.downloadJob = downloadJob;
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "getUpdateFlag=" + appUpgradeReply.getUpdateFlag());
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "app localVersion is " + localVersion);
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "app newVersionCode is " + downloadJob.getReply().getVersionCode());
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "getFileName=" + downloadJob.getFileName());
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "getJobState=" + downloadJob.getState());
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "isFileExists=" + downloadJob.isDownloaded());
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "getTotalSize=" + downloadJob.getSize());

            // The receiver is registered before branching. The equal-version branch and the
            // fallback branch unregister it again, while the prompt and install paths leave it
            // registered for their listeners.
            this.controller.registerReceiver2();
            this.controller.resolveDownloadPath();
            // This is checked before isDownloaded, so an already downloaded package of the same
            // version is deleted rather than installed.
            if (localVersion == downloadJob.getReply().getVersionCode()) {
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "无新版本，删除原有升级包");
                if (this.info.isForceUpdate()) {
                    this.controller.postUpgradeResult(this.info, downloadJob);
                }
                this.controller.deleteDownloadDirs();//删除文件，释放空间
                this.controller.unregisterReceiver2();// 取消注册广播
            } else if (downloadJob.isDownloaded()) {
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "升级包下载完毕，提示是否升级");
                // Plain concatenation, so getPath() must end with a path separator.
                String apkPath = UpgradeManager.getInstance().getSettings().getPath() + downloadJob.getFileName();
                PendingUpgrade pendingUpgrade = this.controller.parseApkFile(apkPath);
                // When parsing finds no package name, message 1 is posted without the install
                // check, the same as when the check returns 0.
                if (pendingUpgrade.packageName == null) {
                    final Message message = new Message();
                    message.what = 1;
                    message.obj = downloadJob;
                    this.controller.handler.sendMessage(message);
                } else {
                    int error = this.controller.checkInstallable(pendingUpgrade);
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "dev add test  333 " + error);
                    if (error == 0) {
                        final Message message = new Message();
                        message.what = 1;
                        message.obj = downloadJob;
                        this.controller.handler.sendMessage(message);
                    } else {
                        final Message message = new Message();
                        message.what = 5;
                        message.obj = pendingUpgrade;
                        message.arg1 = error;
                        this.controller.handler.sendMessage(message);
                    }
                }
            } else if (!downloadJob.isDownloaded() && localVersion < downloadJob.getReply().getVersionCode()) {
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "有新版本，弹出是否下载");
                this.controller.postShowDialog(this.info, downloadJob);
            } else {
                this.controller.unregisterReceiver2();
                // Reached only when the local version is greater, since equal and smaller versions
                // were handled above; a forced check then reports the result with the job.
                if (localVersion > downloadJob.getReply().getVersionCode()) {
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "本地版本大于最新版本！");
                    if (this.info.isForceUpdate()) {
                        this.controller.postUpgradeResult(this.info, downloadJob);
                    }
                }
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "do nothing!");
            }
        }
    }
}
