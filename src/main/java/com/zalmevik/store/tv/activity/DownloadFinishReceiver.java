/*
 * Reacts to the download-finished broadcast for the app shown on the detail page. When the
 * broadcast's app name and version match the page's app info, it looks the download task up again,
 * marks the page as downloaded and no longer downloading, and sends message 1 to the page's
 * handler. Broadcasts with another action, no extras, no loaded app info or another app change
 * nothing.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;

/**
 * BroadcastReceiver to receive notification of download completeness.
 * 
 */
class DownloadFinishReceiver extends BroadcastReceiver {

    /** Enclosing instance to deal with. */
    private final AppDetailActivity activity;

    DownloadFinishReceiver(AppDetailActivity inInstance) {
        super();
        activity = inInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Calling equals on the constant means a null action just fails the test.
        if (DownloadContext.DOWNLOADFINISHEDBROADCAST.equals(intent.getAction())) {
            HiLog.d("downloadFinish receiver............");
            Bundle b = intent.getExtras();
            if (b != null) {
                b.getLong("AppId");
                String appName = b.getString("AppName");
                String appVer = b.getString("AppVersion");

                // Without app info loaded there is nothing to match against, so the broadcast is
                // ignored.
                if (activity.appInfo != null) {
                    if (appName.equals(activity.appInfo.getName())
                        && appVer.equals(activity.appInfo.getVersion())) {
                        // The task is fetched with the page's own appId and version, so the stored
                        // task is the one whose download just finished.
                        activity.downloadTask =
                                HiCommonService.getInstance().getDownloadContext()
                                            .getDownloadTaskByAppIdAndAppVer(
                                                activity.appId, activity.appInfo.getVersion());
                        activity.downloadSuccess = true;
                        activity.downloading = false;
                        // installFlag is cleared only when the store holds the granted permission;
                        // otherwise it keeps its value.
                        if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
                            activity.installFlag = false;
                        }
                        // This receiver only sets fields; the refresh itself is left to the page's
                        // handler through message 1.
                        Message msgUpdate = new Message();
                        msgUpdate.what = 1;

                        activity.appDetailHandler.sendMessage(msgUpdate);
                    }
                }
            }
        }

    }

}
