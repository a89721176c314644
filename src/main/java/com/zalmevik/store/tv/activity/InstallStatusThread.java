/*
 * Works out off the UI thread whether the shown app is installed, may be updated and can be
 * launched. It stores the answers as flags on the detail activity, then sends code 1 to its
 * handler. For an installed preset app, the preset entry decides both whether launching is
 * considered and whether an upgrade check runs. Any other installed app is checked for upgrades.
 * Nothing is sent when appInfo is null or a step throws.
 */
package com.zalmevik.store.tv.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

/**
 * 安装状态检查线程
 */
class InstallStatusThread extends Thread {
    InstallStatusThread(AppDetailActivity app) {
        this.activity = app;
    }

    private AppDetailActivity activity;

    @Override
    public void run() {
        try {
            if (activity.appInfo == null) {
                return;
            }
            HiLog.d("pkgname ===" + activity.appInfo.getPackageName());
            activity.installFlag = activity.serviceHandler.checkPackageInstallStatus(activity.appInfo
                    .getPackageName());
            // Defaults to true, so installed apps that are not preset are tested for a launch
            // intent.
            boolean isRunFlag = true; // 若预置包存在，判断是否显示打开

            HiLog.d("installFlag ===" + activity.installFlag);
            // For an app that is not installed, buyFlag, autoInstall, allowUpdate and canRun are
            // left unchanged here, and code 1 is still sent.
            if (activity.installFlag) {
                activity.buyFlag = true;
                // 已安装
                if (HiAppStore.presetAppsMap != null
                        && HiAppStore.presetAppsMap.size() > 0
                        && !TextUtils.isEmpty(activity.appInfo.getPackageName())
                        && HiAppStore.presetAppsMap.containsKey(activity.appInfo
                                .getPackageName())) {
                    // 预置包
                    activity.autoInstall = true;
                    AppInfo presetApp = (AppInfo) HiAppStore.presetAppsMap
                            .get(activity.appInfo.getPackageName());
                    HiLog.d("isRunFlag ===" + presetApp.isRunFlag()
                            + "=-------isUpdateFlag====="
                            + presetApp.isUpdateFlag());
                    isRunFlag = presetApp.isRunFlag(); // 是否需显示打开
                    activity.allowUpdate = presetApp.isUpdateFlag();

                    if (activity.allowUpdate)
                          activity.checkUpgrade(); // 预置包允许更新时检查更新
                } else {
                    // 不是预置包
                    activity.autoInstall = false;
                    activity.checkUpgrade(); // 检查更新
                }

                // canRun becomes true only when the package manager returns a launch intent for
                // the package; a preset app marked not to run gets false without that lookup.
                if (isRunFlag) {
                    // 检查apk是否可启动
                    Intent appIntent = activity.getPackageManager()
                            .getLaunchIntentForPackage(
                                    activity.appInfo.getPackageName());
                    if (appIntent == null) {
                        activity.canRun = false;
                    } else {
                        activity.canRun = true;
                    }
                } else {
                    activity.canRun = false;
                }
            }
            HiLog.d("flagUpdate ===" + activity.hasNewVersion);
            Message message = new Message();
            message.what = 1;
            activity.appDetailHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
