/*
 * Tracks an update task from a background thread, handing progress floats to the row's handler as
 * what=1 every 600 ms. This continues until running clears or the state leaves 0. It then sends
 * what 4, 3 or 2 for states 1, 6 or 2.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class ItemUpdateWatchThread extends Thread {
	private final AppManage_ItemUpdate updateItem;
	
	ItemUpdateWatchThread(AppManage_ItemUpdate updateItem){
		this.updateItem = updateItem;
	}

    @Override
	public void run() {
		while (updateItem.running && updateItem.task.getState().getStateValue() == 0) {
			Message msg = new Message();
			msg.what=1;
		    Bundle b = new Bundle();
			b.putFloat("progress", updateItem.task.getProgress());
			msg.setData(b);
			updateItem.handler.sendMessage(msg);
			// The sleep sets the polling rate; an interrupt does not stop the loop.
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (updateItem.task.getState().getStateValue() == 1) {
			final Message msg = new Message();
			msg.what = 4;
			updateItem.handler.sendMessage(msg);
		} else if (updateItem.task.getState().getStateValue() == 6) {
			final Message msg = new Message();
			msg.what = 3;
			updateItem.handler.sendMessage(msg);	
		} else if(updateItem.task.getState().getStateValue() == 2 ) {
			final Message msg = new Message();
			msg.what = 2;
			updateItem.handler.sendMessage(msg);
		}
	}
}
