/*
 * As the retry task, broadcasts a start-download action suffixed with the app's package name
 * through the service's base context. The package name and error code 2 go in as extras.
 */
package tv.quaritix.android.appupdate.services;

import android.content.Intent;

import java.util.TimerTask;

class StartDownloadTask
  extends TimerTask
{
  StartDownloadTask(DownloadService service)
  {
    this.service = service;
  }
  
  final DownloadService service;
  
  public void run()
  {
    Intent intent = new Intent();
    intent.setAction("com.zalmevik.hicloud.update.startdownload" + this.service.getBaseContext().getPackageName());
    intent.putExtra("packagename", this.service.getBaseContext().getPackageName());
    intent.putExtra("error", 2);
    this.service.getBaseContext().sendBroadcast(intent);
  }
}
