/*
 * Keeps the app-manage lists in step with package broadcasts: an added package goes to
 * onAppChanged with id -1, and a removed one is deleted from the installed list in mode 1 or the
 * update list in mode 2. Rows are matched by package name, with row i at child i + 1 after the
 * spacer.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.view.AppManage_ItemInstall;
import com.zalmevik.store.tv.view.AppManage_ItemUpdate;

/**
 * 安装、卸载、更新的监听广播
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final AppManageActivity manageActivity;
    
    PackageChangeReceiver(AppManageActivity activity) {
        super();
        manageActivity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // The package name is the scheme-specific part of the data URI, so package:com.example.app
        // gives com.example.app.
        String package_name = uri.getSchemeSpecificPart();
        HiLog.d("AppManageActivity", "mInstallReceiver:" + package_name + action);
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            manageActivity.onAppChanged(-1L, package_name);
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            if (manageActivity.lastMode == 1) {
                for (int i = 0; i < manageActivity.itemCount && manageActivity.lastMode == 1; i++) {
                    AppManage_ItemInstall item = (AppManage_ItemInstall) manageActivity.itemListLayer.getChildAt(i + 1);
                    if (null != item && item.getPackageName().equals(package_name)) {
                        // A matching row is removed only when its list has finished building
                        // (installRefreshable or updateRefreshable); either way the search ends at
                        // the first match.
                        if (manageActivity.installRefreshable) {
                            manageActivity.deleteViewAndFormat(item);
                        }
                        return;
                    }
                }
            } else if (manageActivity.lastMode == 2) {
                for (int i = 0; i < manageActivity.itemCount && manageActivity.lastMode == 2; i++) {
                    AppManage_ItemUpdate item = (AppManage_ItemUpdate) manageActivity.itemListLayer.getChildAt(i + 1);
                    if (null != item && item.getPackageName().equals(package_name)) {
                        if (manageActivity.updateRefreshable) {
                            manageActivity.deleteViewAndFormat(item);
                        }
                        return;
                    }
                }
            }
        }
    }
}
