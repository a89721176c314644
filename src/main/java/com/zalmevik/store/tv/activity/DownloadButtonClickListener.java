/*
 * Makes the detail page's pause button a three-way toggle by comparing its current label with the
 * activity's continue, retry and pause texts: continue or retry restarts the download task, and
 * pause looks up the task and pauses it. The label itself is the state, so it has to hold one of
 * these texts for a click to do anything.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.util.HiCommonService;

/**
 * 详情页点击下载
 */
class DownloadButtonClickListener implements View.OnClickListener {
    final AppDetailActivity detailActivity;
    
    DownloadButtonClickListener(AppDetailActivity activity) {
        detailActivity = activity;
    }
    
    @Override
    public void onClick(View v) {
        String downloadText = detailActivity.pauseButton.getText().toString();
        if (downloadText.equals(AppDetailActivity.continueText)) {
            // 继续下载
            detailActivity.downloading = true;
            detailActivity.pauseButton.setText(AppDetailActivity.pauseText);
            detailActivity.startDownloadTask();
            
        } else if (downloadText.equals(AppDetailActivity.retryText)) {
            // 重试下载
            detailActivity.pauseButton.setText(AppDetailActivity.pauseText);
            // Retry, unlike continue, leaves the downloading flag as it is.
            detailActivity.startDownloadTask();
            
        } else if (downloadText.equals(AppDetailActivity.pauseText)) {
            // 暂停下载
            detailActivity.downloadTask = HiCommonService.getInstance().getDownloadContext()
                    .getDownloadTaskByAppIdAndAppVer(detailActivity.appId, detailActivity.appInfo.getVersion());
            detailActivity.pauseDownload(detailActivity.downloadTask);
            detailActivity.pauseButton.setText(AppDetailActivity.continueText);
        }
    }
}
