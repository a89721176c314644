/*
 * Watches a downloading task until running is cleared or its state value leaves 0, sending the
 * current progress to the row's handler as what=1 every 600 ms. The final state then picks one
 * message: 6 gives what 3, 2 gives what 2 with the app name, and 1 gives what 4. Other states send
 * none.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class DownloadingWatchThread extends Thread {
	private final AppManage_ItemDownloading downloadItem;
	
	DownloadingWatchThread(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}

    @Override
	public void run() {
		while (downloadItem.running && downloadItem.task.getState().getStateValue() == 0) {
			final Message msg = new Message();
			msg.what = 1;
			final Bundle b = new Bundle();
			// Progress goes under the "progress" key as the float the task reports.
			b.putFloat("progress", downloadItem.task.getProgress());
			msg.setData(b);
			downloadItem.handler.sendMessage(msg);
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
		}
		if (downloadItem.task.getState().getStateValue() == 6 ) {
			final Message msg = new Message();
			msg.what = 3;
			downloadItem.handler.sendMessage(msg);		
		} else if(downloadItem.task.getState().getStateValue() == 2 ) {
			final Message msg = new Message();
			msg.what = 2;
			msg.obj = downloadItem.task.getAppName();
			downloadItem.handler.sendMessage(msg);
		} else if(downloadItem.task.getState().getStateValue() == 1 ) {
			final Message msg = new Message();
			msg.what = 4;
			downloadItem.handler.sendMessage(msg);
		}
	}
	
}
