/*
 * Reacts to package broadcasts by package name. On an added package it reads the installed version
 * code, looks up the finished download task recorded for that package and version, and deletes it
 * through the download service. Removal and replace lead to nothing beyond calls to logInfo.
 */
package com.zalmevik.store.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;

/**
 * 
 * [Description] 包信息的状态改变广播接收类
 */
public class PackageChangeReceiver extends BroadcastReceiver
{

    private Context appContext = null;

    public PackageChangeReceiver()
    {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        appContext = context;
        Uri uri = intent.getData();
        // The data URI carries the package in its scheme-specific part, e.g.
        // "package:com.example.app" gives "com.example.app"; the intent is expected to carry data.
        String packageName = uri.getSchemeSpecificPart();

        String installAction = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(installAction))
        { // 安装应用广播
            PackageInfo packageInfo = HiCommonService.getInstance().getAppService()
                    .getPackageInfoByPackageName(HiAppStore.context, packageName);

            // A null package info skips the lookup and deletion entirely.
            if (packageInfo != null)
            {
                logInfo("Install App's versionName:" + packageInfo.versionName);
                int versionCode = packageInfo.versionCode;
                logInfo("Install App's versionCode:" + versionCode);
                PackageManager pm = HiCommonService.getInstance().getAppService()
                        .getPackageManager(HiAppStore.context);
                logInfo("Install App's Name:" + packageInfo.applicationInfo.loadLabel(pm).toString());

                // 根据包名从数据库里查找对应下载包任务，准备删除
                DownloadTask downloadTask = null;
                // Any exception from the lookup is caught, leaving downloadTask null so the else
                // branch runs.
                try
                {
                    // 根据包名和即将安装的版本号查找任务
                    downloadTask = HiCommonService.getInstance().getDbService()
                            .getInstalledFinishedDownloadTaskByPackNameAndApkVersion(packageName, String
                            .valueOf(versionCode));

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    logInfo("!!!!!!Exception when get Finished DownloadTask By Packname and ApkVer:" + e.toString());
                }
                if (downloadTask != null)
                {
                    // Matching on both name and version code means a task for another version of
                    // the same package is kept.
                    HiCommonService.getInstance().getDownloadService().deleteDownloadTask(downloadTask);
                }
                else
                {
                    logInfo("clear install apk fail,downloadTask is null!");
                }
            }
        }
        else if (Intent.ACTION_PACKAGE_REMOVED.equals(installAction))
        {// 应用卸载广播
            logInfo("*************************App UnInstalled Message:*************************");

            // The empty-name check only logs; nothing else follows either way.
            if (packageName == null || packageName.equals(""))
            {
                logInfo("packageName is null, cannot send uninstall message to Hitv_Service!");
            }
            logInfo("*************************App UnInstalled Message*************************");
        }
        else
        {
            if (Intent.ACTION_PACKAGE_REPLACED.equals(installAction))
            {

            }
        }

    }

    // 日志输出已关闭
    private static void logInfo(String msg)
    {
    }

}
