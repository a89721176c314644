/*
 * Reports an app's install result to the store service off the calling thread, passing the task's
 * app id as text, 0 and null. Any exception is printed and dropped, so a failed report is not
 * retried.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.store.tv.HiAppStore;

/**
 * 上报安装成功
 */
class ReportInstallThread extends Thread {
    final AppManageActivity manageActivity;
    final DownloadTask task;
    
    ReportInstallThread(AppManageActivity activity, DownloadTask downloadTask) {
        super();
        manageActivity = activity;
        task = downloadTask;
    }
    
    @Override
    public void run() {
        try {
            AppStoreServiceHandler.getInstance(HiAppStore.mApp).reportInstalledAppResult(
                    String.valueOf(task.getAppId()), 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
