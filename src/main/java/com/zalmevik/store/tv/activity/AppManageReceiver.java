/*
 * Reacts to broadcasts while the app-manage screen is open: the exit-process action finishes the
 * activity, a silent-install result shows a toast and either marks the matching row for retry or
 * passes the app to onAppChanged, and a download-finished broadcast moves the matching row to
 * installing or, in mode 3, shows the downloaded page again. Rows are found by app id among the
 * children of itemListLayer, and the cast depends on lastMode: 2 means update rows, 0 means
 * downloading rows.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.AppManage_ItemDownloading;
import com.zalmevik.store.tv.view.AppManage_ItemUpdate;

/**
 * 广播接受
 */
class AppManageReceiver extends BroadcastReceiver {
    final AppManageActivity manageActivity;
    
    AppManageReceiver(AppManageActivity activity) {
        manageActivity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.EXIT_PROCESS.AppStore3_TV".equals(action)) {
            HiLog.d("AppManageActivity", "appmanage onDestory 1");
            manageActivity.finish();
            
        } else if ("com.zalmevik.appstore.SCILENT_INSTALL".equals(action)) {
            // installResult 1 is handled as failure and 0 as success below; any other value
            // changes nothing.
            Bundle bundle = intent.getExtras();
            int status = bundle.getInt("installResult");
            String name = bundle.getString("AppName");
            String packageName = bundle.getString("AppPackName");
            long appId = bundle.getLong("AppId");
            Resources res = AppManageActivity.appContext.getResources();
            // 安装失败
            if (status == 1) {
				String reason = bundle.getString("installDesc");
                HiLog.d("AppManageActivity", "fail Reason:" + reason);
                // The failure text is built from name and reason, but the toast appears only when
                // reason is non-empty, so a failure without a description only updates the row.
                String alerttext = String.format(res.getString(R.string.install_failed), name, reason);
                if (AndroidUtil.isNotEmpty(reason)) {
                    Toast.makeText(AppManageActivity.appContext, alerttext, Toast.LENGTH_LONG).show();
                }
                if (manageActivity.lastMode == 2) {
                    if (null != manageActivity.itemListLayer) {
                        // Row i is child i + 1 because the list builders add a spacer view first;
                        // the loop condition also stops the search as soon as lastMode is no
                        // longer 2.
                        for (int i = 0; i < manageActivity.itemCount && manageActivity.lastMode == 2; i++) {
                            AppManage_ItemUpdate item = (AppManage_ItemUpdate) manageActivity.itemListLayer.getChildAt(i + 1);
                            if (null != item && item.getAppId() == appId) {
								item.setRetryStatus(AppManageActivity.appContext.getString(R.string.install_failed_tips));
                                break;
                            }
                        }
                    }
                } else if (manageActivity.lastMode == 0 && null != manageActivity.itemListLayer) {
                    for (int i = 0; i < manageActivity.itemCount && manageActivity.lastMode == 0; i++) {
                        AppManage_ItemDownloading item = (AppManage_ItemDownloading) manageActivity.itemListLayer.getChildAt(i + 1);
                        if (null != item && item.getAppId() == appId) {
                            String retryTips = AppManageActivity.appContext.getString(R.string.install_failed_tips);
                            item.setRetryStatus(retryTips);
                            HiLog.d("AppManageActivity", "setRetryStatus4:" + retryTips);
                            break;
                        }
                    }
                }
            // 安装成功
			} else if (status == 0) {
                // On success no row is touched here; the app id and package name go to
                // onAppChanged, which PackageChangeReceiver also calls with -1 as id.
                String alerttext = String.format(res.getString(R.string.install_succeed), name);
                Toast.makeText(AppManageActivity.appContext, alerttext, Toast.LENGTH_LONG).show();
                manageActivity.onAppChanged(appId, packageName);
            }
			// 下载完
        } else if (DownloadContext.DOWNLOADFINISHEDBROADCAST.equals(action)) {
            Bundle bundle = intent.getExtras();
            // A broadcast without extras is ignored.
            if (bundle != null) {
                long appId = bundle.getLong("AppId");
                // 更新应用
                if (manageActivity.lastMode == 2) {
                    for (int i = 0; i < manageActivity.itemCount && manageActivity.lastMode == 2; i++) {
                        AppManage_ItemUpdate item = (AppManage_ItemUpdate) manageActivity
                                .itemListLayer.getChildAt(i + 1);
                        if (null != item && item.getAppId() == appId) {
                            // Only the first row with a matching app id gets showInstalling, then
                            // the search stops.
                            item.showInstalling();
                            break;
                        }
                    }
                    // 下载应用
                } else if (manageActivity.lastMode == 0) {
                    for (int i = 0; i < manageActivity.itemCount && manageActivity.lastMode == 0; i++) {
                        AppManage_ItemDownloading item = (AppManage_ItemDownloading) manageActivity
                                .itemListLayer.getChildAt(i + 1);
                        if (null != item && item.getAppId() == appId) {
                            item.showInstalling();
                            break;
                        }
                    }
                } else if (manageActivity.lastMode == 3) {
                    // In mode 3 no row is searched; showDownloadedPage handles the whole page.
                    manageActivity.showDownloadedPage();
                }
            }
        }
    }
    
}
