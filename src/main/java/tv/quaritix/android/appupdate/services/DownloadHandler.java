/*
 * Finishes a download on the handler's thread. A message with what 1 carries the DownloadJob, and
 * arg1 tells which path sent it: 0 comes from DownloadWaitRunnable for the dialog install, and 1
 * comes from the silent path in DownloadService. When the shared static downloader reports status
 * 2, it marks the global job state 3 and tries the APK install up to three times. It then
 * broadcasts an action suffixed with the app's package name so a receiver can carry on with the
 * install. Otherwise it only hides the progress dialog.
 */
package tv.quaritix.android.appupdate.services;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.api.impl.InternalApiImpl;
import tv.quaritix.android.appupdate.util.ApkInstaller;
import tv.quaritix.android.appupdate.download.DownloadJob;

class DownloadHandler
  extends Handler
{
  DownloadHandler(DownloadService service)
  {
    super();
    this.service = service;
  }
  
  final DownloadService service;
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 1: 
      DownloadJob downloadJob = (DownloadJob)message.obj;
      
      
      String downloadUrl = downloadJob.getReply().getDownloadUrl();
 
      final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
      
      // 2: download completed
      if (this.service.downloader.getStatus() == 2)
      {
        if (message.arg1 == 0)
        {

          // With no dialog, the arg1 0 path stops here, before the state change and before any
          // install attempt.
          if (InternalApiImpl.getDialog() == null) {
            break;
          }
          InternalApiImpl.getDialog().setProgress(this.service.downloader);
        }
        UpgradeManager.downloadJob.setState(3);
        
        Log.i("AppUpdate- DownloadService", "d.getStatus()=" + this.service.downloader.getStatus());
        try
        {
          int status = -1;
          int i = 0;
          // Makes at most three attempts and stops after the first that returns 0. Each attempt,
          // including a successful one, is followed by a 500 ms sleep on this handler's thread.
          for (i = 0; (i < 3) && (status != 0); i++)
          {
      
            String filePath = UpgradeManager.getInstance().getSettings().getPath() + fileName;
            status = ApkInstaller.install(this.service.buildFilePath(filePath, downloadJob.getReply().getVersionCode()));
            
            Log.i("AppUpdate- DownloadService", "i=" + i);
            Thread.sleep(500L);
          }
          Log.i("AppUpdate- DownloadService", "status=" + status);
          // The broadcasts are sent whatever status the last attempt returned. If a sleep was
          // interrupted, they are skipped.
          if (message.arg1 == 0)
          {
            if (InternalApiImpl.getDialog() != null)
            {
              InternalApiImpl.getDialog().hide();
              Intent intent = new Intent();
              intent.setAction("com.zalmevik.hicloud.update.launchinstall" + this.service.getApplicationContext().getPackageName());
              intent.putExtra("packagename", this.service.getApplicationContext().getPackageName());
              this.service.getApplicationContext().sendBroadcast(intent);
            }
          }
          else if (message.arg1 == 1)
          {
            Intent intent = new Intent();
            intent.setAction("com.zalmevik.hicloud.update.installinsilent" + this.service.getApplicationContext().getPackageName());
            intent.putExtra("packagename", this.service.getApplicationContext().getPackageName());
            this.service.getApplicationContext().sendBroadcast(intent);
          }
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      else if (message.arg1 == 0)
      {
        if (InternalApiImpl.getDialog() != null) {
          InternalApiImpl.getDialog().hide();
        }
      }
      break;
    default: 
      break;
    }
  }
}
