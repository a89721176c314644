/*
 * Background job started by startUpgrade when downloads is nonzero: it queries the upgrade service
 * and turns the reply into a download, a silent install, a cleanup or a failure broadcast. The
 * null-reply, error-reply, no-update and server-older outcomes send the updatefailed broadcast,
 * and callback status 5 reports the query with 0 for failure and 1 for success. On an upgradable
 * reply it publishes the DownloadJob in UpgradeManager.downloadJob, where resolveDownloadPath and
 * UpgradeReceiver read it.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.model.UpdateInfo2;
import tv.quaritix.android.appupdate.services.DownloadService;
import tv.quaritix.android.appupdate.services.SilenceInstallThread;

class UpgradeCheckTask implements Runnable {
    final InternalApiImpl owner;
    final UpdateInfo2 info;
    final String domainName;
    UpgradeCheckTask(InternalApiImpl owner, UpdateInfo2 info,String domainName) {
        this.owner = owner;
        this.info = info;
        this.domainName = domainName;
    }

    @Override
    public void run() {
        AppUpgradeReply reply = owner.queryUpgrade(info,domainName);
        if (null == reply) {
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "网络错误！");
            if (null != owner.callback) {
                owner.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 0, null, "网络错误");
            }

            owner.sendUpdateFailedBroadcast(UpgradeManager.getAppContext());

        } else if (reply.getReply() == 1) {
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "返回数据错误！");
            if (null != owner.callback) {
                owner.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 0, null, "返回数据错误");
            }

            owner.sendUpdateFailedBroadcast(UpgradeManager.getAppContext());
        } else {
            // An update flag of 0 means no upgrade; only the failed broadcast is sent, with no
            // callback.
            if (reply.getUpdateFlag() == 0) {
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "无升级！");
                owner.sendUpdateFailedBroadcast(UpgradeManager.getAppContext());

            } else {
                if (null != owner.callback) {
                    owner.callback.onUpgradeStatus(5, UpgradeManager.getInstance().getState(), 1, null, null);
                }
                DownloadJob job = new DownloadJob(UpgradeManager.getAppContext(), reply, true);
                UpgradeManager.downloadJob = job;
                // fileSize holds the installed versionCode set by UpdateApiImpl, so the checks
                // below compare installed and server version codes.
                int localVersionCode = info.getFileSize();
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "app localVersion is " + localVersionCode);
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "app newVersionCode is " + job.getReply().getVersionCode());
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "getFileName=" + job.getFileName());
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "getJobState=" + job.getState());
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "isFileExists=" + job.isDownloaded());
                // Registration and path resolution come before any branch, and resolveDownloadPath
                // needs the job published just above; branches that start neither a download nor
                // an install unregister again.
                owner.registerReceiver2();
                owner.resolveDownloadPath();
                // Example: installed 15 and server 15 deletes any old package; installed 12 and
                // server 15 with no file present enqueues a download; installed 16 and server 15
                // reaches the last branch.
                if (localVersionCode == job.getReply().getVersionCode()) {
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "无新版本，删除原有升级包");
                    owner.deleteDownloadDirs();
                    owner.unregisterReceiver2();
                } else if (job.isDownloaded()) {
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "文件已下载完毕，启动静默安装");
                    SilenceInstallThread silenceInstallThread = new SilenceInstallThread();
                    silenceInstallThread.start();
                } else if (!job.isDownloaded() && localVersionCode < job.getReply().getVersionCode()) {
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "有新版本，后台下载");
                    DownloadService.enqueue(UpgradeManager.getAppContext(), job);
                } else {
                    owner.unregisterReceiver2();
                    if (localVersionCode > job.getReply().getVersionCode()) {
                        Log.i("AppUpdate- AppUpdateInternalApiImpl", "本地版本大于最新版本！");
                        owner.sendUpdateFailedBroadcast(UpgradeManager.getAppContext());
                    }

                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "do nothing!");
                }

            }
        }
    }
}
