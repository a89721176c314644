/*
 * Broadcast receiver for two actions. For the download-finished broadcast it reads the app id,
 * version and session id from the extras, reports a pipe-separated record through DataReporter
 * and, when HiAppStore.PERMISSION equals PERMISSION_GRANTED, queues a SilentInstallThread on
 * TaskExecutor. For the process-exit action it pauses the download tasks through the download
 * service.
 */
package com.zalmevik.store.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.crashreport.SilentInstallThread;
import com.zalmevik.store.tv.crashreport.TaskExecutor;

public class DownloadManagerReceiver extends BroadcastReceiver
{
    public DownloadManagerReceiver()
    {

        logInfo("DownloadManagerReceiver broadcast create----------------------------");
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        HiCommonService.getInstance().getDownloadContext();
        if (DownloadContext.DOWNLOADFINISHEDBROADCAST.equals(intent.getAction()))
        {
            logInfo("--------------DownloadManageBroadCastDebug on revceive-------------");

            Bundle b = intent.getExtras();
            if (b != null)
            {
                // Missing extras give 0 for AppId and null for the strings, which then appear as 0
                // and "null" in the record.
                long appId = b.getLong("AppId");
                String appVersion = b.getString("AppVersion");
                String sessionId = b.getString("SessionId");
                String timeZone = HiAppStore.mApp.getTimeZone();
                String userId = HiAppStore.mApp.getLoginName();
                String ip = CDEConst.LocalIpAddress;
                String deviceModel = CDEConst.DEVICEID;

                try
                {
                    PackageInfo pinfo = HiAppStore.mApp.getPackageManager().getPackageInfo(
                            HiAppStore.mApp.getPackageName(), 0);

                    // The double 1.0 concatenated with a string becomes "1.0", so the record
                    // starts "1.0|1002|" followed by the UTC time, app id, session id, app
                    // version, this package's name and version name, fixed fields, time zone,
                    // user, IP and device id.
                    String content = 1.0 + "|1002|"
                            + AndroidUtil.getCurrentUTCTime() + "|" + appId
                            + "|" + sessionId + "|"
                            + appVersion + "|" + pinfo.packageName
                            + "|" + pinfo.versionName
                            + "|1|0|0|"
                            + timeZone + "|" + userId
                            + "|" + ip + "|" + deviceModel;
                    // 上报日志
                    DataReporter.getInstance(HiAppStore.mApp).reportLog(content);
                }
                catch (PackageManager.NameNotFoundException error)
                {
                    // If this package's own info cannot be found no record is sent, but the
                    // install is still queued below.
                    error.printStackTrace();
                }

                logInfo("AppId:" + appId + "  AppVersion:" + appVersion);

                if ( HiAppStore.PERMISSION==PackageManager.PERMISSION_GRANTED ) {
                    // 此处添加静默安装线程
                    TaskExecutor.execute(new SilentInstallThread(appId, appVersion));
                    logInfo("Add ScilentInstallTask into ThreadPool succ!!!");

                }

            }
            else
            {
                logInfo("download info is null! don't add into scilentInstallThreadPool");
            }

        }
        // Tested independently of the download-finished branch; the pause goes through the shared
        // download service.
        if ("android.intent.action.EXIT_PROCESS.AppStore3_TV".equals(intent.getAction()))
        {
            // 增加Appstore进程结束暂停所有下载任务
            HiCommonService.getInstance().getDownloadService().pauseAllDownloadTask();
        }
    }

    private static void logInfo(String msg)
    {
        HiLog.i("DownloadManageBroadCastDebug", msg);
    }

}
