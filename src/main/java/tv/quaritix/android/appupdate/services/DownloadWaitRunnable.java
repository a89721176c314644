/*
 * Polls the shared downloader every 10 ms on its own thread and pushes progress to the dialog.
 * Once the download reports status 2, it posts a what 1, arg1 0 message to the service handler.
 */
package tv.quaritix.android.appupdate.services;

import android.os.Message;

import tv.quaritix.android.appupdate.api.impl.InternalApiImpl;
import tv.quaritix.android.appupdate.download.DownloadJob;

class DownloadWaitRunnable
  implements Runnable
{
  DownloadWaitRunnable(DownloadService service, DownloadJob downloadJob)
  {
    this.service = service;
    this.downloadJob = downloadJob;
  }
  
  final DownloadJob downloadJob;
  final DownloadService service;
  
  public void run()
  {

    if (this.service.downloader != null) {
      // Keep the progress dialog updated until the download completes
      for (;;)
      {
        if (this.service.downloader.getStatus() == 2) {
          break;
        }
        try
        {
          // The loop also ends when the status is anything other than 0 or 2, or when no dialog
          // exists. In that case no message is sent unless the status has become 2 by the check
          // below.
          if (!(this.service.downloader.getStatus() == 0) || InternalApiImpl.getDialog() == null) {
            break;
          }
          InternalApiImpl.getDialog().setProgress(this.service.downloader);
          Thread.sleep(10L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      if (this.service.downloader.getStatus() == 2)
      {
        Message message = this.service.handler.obtainMessage();
        message.what = 1;
        message.arg1 = 0;
        message.obj = this.downloadJob;
        this.service.handler.sendMessage(message);
      }
    }
  }
}
