/*
 * A timer callback that broadcasts the start-download action, with the task's package name
 * appended, and sends the owning task's current errorCode so a listener can react to the failure.
 */
package tv.quaritix.android.appupdate.download;

import android.content.Intent;

import java.util.TimerTask;

class RetryBroadcastTask extends TimerTask {
    final DownloadTask2 task;
    RetryBroadcastTask(DownloadTask2 downloadTask) {
        task = downloadTask;
    }
    @Override
    public void run() {
       Intent intent = new Intent();
       intent.setAction("com.zalmevik.hicloud.update.startdownload"+task.context.getPackageName());
       intent.putExtra("packagename", task.context.getPackageName());
       intent.putExtra("error", task.errorCode);
       task.context.sendBroadcast(intent);
       
    }
}
