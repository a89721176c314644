/*
 * Polls the row's download task every 600 ms while running is set and the state value is 0,
 * posting what=1 messages with the float progress to the row's handler. When polling stops it
 * posts one final message chosen by state: 6 gives what 3, 2 gives what 2 with the app name, and 1
 * gives what 4.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class DownloadingProgressThread extends Thread {
	private final AppManage_ItemDownloading downloadItem;
	
	DownloadingProgressThread(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}

    @Override
	public void run() {
		while (downloadItem.running && downloadItem.task.getState().getStateValue() == 0) {
			Message msg = new Message();
			msg.what=1;
			Bundle b = new Bundle();
			b.putFloat("progress", downloadItem.task.getProgress());
			msg.setData(b);
			downloadItem.handler.sendMessage(msg);			
			try {
				// An interrupt is only logged, and polling goes on.
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (downloadItem.task.getState().getStateValue() == 6 ) {
			Message msg = new Message();
			msg.what = 3;
			downloadItem.handler.sendMessage(msg);		
		} else if(downloadItem.task.getState().getStateValue() == 2 ) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = downloadItem.task.getAppName();
			downloadItem.handler.sendMessage(msg);
		} else if(downloadItem.task.getState().getStateValue() == 1 ) {
			Message msg = new Message();
			msg.what = 4;
			downloadItem.handler.sendMessage(msg);
		}
	}
}
