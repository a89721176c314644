/*
 * Drives a downloading row's display from a worker thread. Progress floats go out as what=1 every
 * 600 ms until running clears or the state leaves 0. One closing message then reports state 6 as
 * what 3, state 2 as what 2 with the app name, or state 1 as what 4.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class DownloadingStatusThread extends Thread {
	private final AppManage_ItemDownloading downloadItem;
	
	DownloadingStatusThread(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}

    @Override
	public void run() {
		while (downloadItem.running && downloadItem.task.getState().getStateValue() == 0) {
			Message msg = new Message();
			msg.what = 1;
			final Bundle b = new Bundle();
			b.putFloat("progress", downloadItem.task.getProgress());
			msg.setData(b);
			// sendMessage hands the message to the handler's own thread; this thread touches no
			// views itself.
			downloadItem.handler.sendMessage(msg);			
			try {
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
