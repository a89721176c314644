/*
 * Handles the silent-install result broadcast for the app detail page. The extras carry an integer
 * result, the package name, a description and the app name. Result 1 counts as failure and 0 as
 * success; other values do nothing. On failure for the page's own package it clears the install
 * flag and resets the retry and progress controls, and without the granted permission it also
 * returns the page to a failed-download state. On success it shows a toast and, for the page's
 * package, sets the install flag and sends message 1 to the page's handler.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

/**
 * Broadcast receiver handling the result of a silent install.
 * 
 */
class InstallResultReceiver extends BroadcastReceiver {
    
    /** Enclosing instance to deal with. */
    private final AppDetailActivity activity;
    
    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    InstallResultReceiver(AppDetailActivity inInstance) {
        super();
        activity = inInstance;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zalmevik.appstore.SCILENT_INSTALL".equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            // A missing result key reads as 0, which the branches below take as success.
            int installResult = b.getInt("installResult");
            String packageName = b.getString("AppPackName");
            String installDesc = b.getString("installDesc");
            String appName = b.getString("AppName");
            HiLog.d("packageName===" + packageName);
            if (installResult == 1) {
                HiLog.d("install failed");
                if (null != activity.appInfo) {
                    if (packageName.equals(activity.appInfo.getPackageName())) {
                        // With the granted permission only the install flag and the retry controls
                        // change; the main button is left as it is.
                        if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
                            activity.installFlag = false;
                            // The retry controls need the task for its size. Without a task, only
                            // the flag changes.
                            if (null != activity.downloadTask) {
                                activity.pauseButton.setText(AppDetailActivity.retryText);
                                activity.downloadProgressBar.setProgress(0);
                                activity.downloadProgressBar.resetText();
                                activity.downloadProgressBar.setTotalSize(activity.downloadTask.getAppSize());
                                activity.setMultiButtonMode(true);
                            }
                        } else {
                            // Without the permission the page goes back to a failed download: the
                            // flags say failed and not succeeded, padding and icons are cleared,
                            // and the main button offers download again and takes clicks.
                            activity.installFlag = false;
                            activity.downloadFailed = true;
                            activity.downloadSuccess = false;
                            activity.resetPadding();
                            activity.multiButton.setCompoundDrawables(null, null, null, null);
                            activity.multiButton.setText(AppDetailActivity.downloadText);
                            activity.multiButton.setClickable(true);
                            if (null != activity.downloadTask) {
                                activity.pauseButton.setText(AppDetailActivity.retryText);
                                activity.downloadProgressBar.setProgress(0);
                                activity.downloadProgressBar.resetText();
                                activity.downloadProgressBar.setTotalSize(activity.downloadTask.getAppSize());
                                activity.setMultiButtonMode(true);
                            }
                        }
                    }
                    // This dialog shows for any failure while app info is loaded, also when the
                    // package differs from the page's app.
                    DialogManager.getInstance(activity.context).showCommonDialog(
                            activity.context.getResources().getString(R.string.common_name),
                            installDesc);
                }
            } else if (installResult == 0) {
                HiLog.d("install succeess");
                // The toast names the app when a name was sent, and otherwise falls back to the
                // package name.
                if (TextUtils.isEmpty(appName)) {
                    Toast.makeText(
                            activity.context,
                            String.format(
                                    activity.context.getString(R.string.appdetail_install_success),
                                    packageName), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(
                            activity.context,
                            String.format(
                                    activity.context.getString(R.string.appdetail_install_success),
                                    appName), Toast.LENGTH_LONG).show();
                }
                // Only the page's own package changes state; a success for any other package just
                // shows the toast.
                if (null != activity.appInfo && packageName.equals(activity.appInfo.getPackageName())) {
                    if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
                        activity.installFlag = true;
                    }
                    Message msgUpdate = new Message();
                    msgUpdate.what = 1;
                    // The flag is set before the message is sent, so the handler sees the
                    // installed state when it processes message 1.
                    activity.installFlag = true;
                    activity.appDetailHandler.sendMessage(msgUpdate);
                }
            }
        }
    }
}
