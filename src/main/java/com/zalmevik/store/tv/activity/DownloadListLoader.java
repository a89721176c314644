/*
 * Builds the downloading tab from the download context's unfinished tasks: with none it shows the
 * no-data layer, otherwise it inflates one AppManage_ItemDownloading row per task after a spacer
 * view and starts a DownloadIconLoader to fill in icons. It writes itemCount, which the receivers
 * use as their row-loop bound, and hides the loading layer at the end.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.AppManage_ItemDownloading;

import java.util.List;

/**
 * 加载下载列表
 * 展示正在下载和失败的列表
 */
class DownloadListLoader implements Runnable {
    final AppManageActivity manageActivity;
    
    DownloadListLoader(AppManageActivity activity) {
        manageActivity = activity;
    }
    
    @Override
    public void run() {
        List<DownloadTask> downloadApps = HiCommonService.getInstance().getDownloadContext()
                .getUnfinishedTasks();
        manageActivity.itemCount = downloadApps.size();
        if (downloadApps.size() == 0) {
            manageActivity.itemListLayer.setVisibility(View.INVISIBLE);
            manageActivity.noDataLayer.setVisibility(View.VISIBLE);
            manageActivity.messageText.setText(manageActivity.getResources().getText(R.string.applist_no_data));
            manageActivity.updateButtonVisibility();
        } else {
            manageActivity.addSpacerView();
            manageActivity.itemListLayer.setVisibility(View.VISIBLE);
            manageActivity.noDataLayer.setVisibility(View.INVISIBLE);
            for (int i = 0; i < downloadApps.size(); i++) {
                DownloadTask task = downloadApps.get(i);
                manageActivity.spareLayout = (LinearLayout) manageActivity.inflater.inflate(R.layout
                        .appmanage_item_downloading, null);
                AppManage_ItemDownloading item = (AppManage_ItemDownloading) manageActivity.spareLayout;
                item.bindTask(task, manageActivity.currentItemHeight, i);
                // Each row is bound before the mode check, so after a switch away from mode 0 the
                // last bound row is never added; the early return also skips the icon thread,
                // showItemList and hiding the loading layer.
                if (manageActivity.lastMode != 0) {
                    return;
                }
                manageActivity.itemLayoutParams.topMargin = AppManageActivity.itemMarginTop;
                manageActivity.itemListLayer.addView(manageActivity.spareLayout, manageActivity.itemLayoutParams);
            }
            // Any previous icon thread is interrupted and replaced first, so only the newest
            // DownloadIconLoader keeps posting images; the old one sees its interrupt flag at its
            // next check and returns.
            if (null != manageActivity.refreshThread) {
                manageActivity.refreshThread.interrupt();
                manageActivity.refreshThread = null;
            }

            manageActivity.refreshThread = new DownloadIconLoader(this, downloadApps);
            manageActivity.refreshThread.start();
            manageActivity.showItemList();
        }
        
        manageActivity.itemCount = downloadApps.size();
        manageActivity.loadingLayer.setVisibility(View.INVISIBLE);

    }
    
}
