/*
 * Polls one download task about every 600 ms and reports its state to the detail activity's
 * handler as messages. The loop runs while the activity's downloadMonitoring flag is true. The
 * activity can end it by setting stopMonitoring, and a failed, finished or paused task ends it by
 * clearing downloadMonitoring. Progress reports carry the whole-number percentage in arg1 and the
 * task in obj.
 */
package com.zalmevik.store.tv.activity;

import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Failed;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.logging.HiLog;

/**
 * 下载进度线程
 */
class DownloadProgressThread extends Thread {
    private final DownloadTask task;

    DownloadProgressThread(AppDetailActivity app, DownloadTask task) {
        this.activity = app;
        this.task = task;
    }
    AppDetailActivity activity;
    @Override
    public void run() {
        // Set here so the flag reads as active once the thread runs; stopMonitoring is checked
        // first on every pass.
        activity.downloadMonitoring = true;
        while (activity.downloadMonitoring) {
            if (activity.stopMonitoring) {
                activity.downloadMonitoring = false;
                break;
            }
            if (task.getState() instanceof Downloading) {
                HiLog.d(task.getAppName() + "downloading ...........!");
                int percentage = (int) task.getProgress();
                // 将下载进度消息发出
                Message message = new Message();
                message.what = 8;
                message.arg1 = percentage;
                message.obj = task;
                // A zero percentage is sent only until the activity marks the download info as
                // loaded, and any nonzero percentage is sent on every pass.
                if(percentage==0){
                    if(!activity.downloadInfoLoaded){
                        activity.appDetailHandler.sendMessage(message);
                    }
                }else{
                    activity.appDetailHandler.sendMessage(message);
                }
                try {
                    sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (task.getState() instanceof Failed) {
                HiLog.d(task.getAppName() + "downloaded failed!");
                activity.downloadMonitoring = false;
                int percentage = (int) task.getProgress();
                // The error reason is stored on the activity before code 5 is sent, so it is
                // already set when the handler gets the message.
                activity.errorReason =AndroidUtil.getDownloadErrorReason(activity.context,task.getErrorCode());
                Message message = new Message();
                message.what = 5;
                message.arg1 = percentage;
                message.obj = task;
                activity.appDetailHandler.sendMessage(message);
            } else if (task.getState() instanceof Finished) {
                HiLog.d(task.getAppName() + "downloaded finished!");
                activity.downloadMonitoring = false;
                Message message = new Message();
                // Completion sends code 20 with no percentage or task attached.
                message.what = 20;
                activity.appDetailHandler.sendMessage(message);
            } else if (task.getState() instanceof Pause) {
                HiLog.d(task.getAppName() + "downloaded pause !");
                // Pause only ends the loop and sends no message, so any later progress of this
                // task needs a new thread to be reported.
                activity.downloadMonitoring = false;
            }
        }
    }
}
