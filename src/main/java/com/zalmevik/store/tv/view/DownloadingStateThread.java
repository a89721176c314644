/*
 * Polls the same way as the other downloading row threads: while running is set and the state is
 * 0, it sends progress as what=1 every 600 ms. Afterwards state 6 sends what 3, state 2 sends what
 * 2 carrying the app name, state 1 sends what 4, and any other state sends nothing.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class DownloadingStateThread extends Thread {
	private final AppManage_ItemDownloading downloadItem;
	
	DownloadingStateThread(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}

    @Override
	public void run() {
		while (downloadItem.running && downloadItem.task.getState().getStateValue() == 0) {
			Message msg = new Message();
			msg.what=1;
			final Bundle b = new Bundle();
			b.putFloat("progress", downloadItem.task.getProgress());
			msg.setData(b);
			downloadItem.handler.sendMessage(msg);			
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Each branch re-reads the state, so a change between checks can select a later branch.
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
