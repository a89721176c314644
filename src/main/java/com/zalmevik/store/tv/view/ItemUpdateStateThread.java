/*
 * Worker loop for an update row: every 600 ms, while running is set and the state is 0, it posts
 * progress as what=1. Once the loop exits, state 1 posts what 4, state 6 posts what 3 and state 2
 * posts a bare what 2.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class ItemUpdateStateThread extends Thread {
	private final AppManage_ItemUpdate updateItem;
	
	ItemUpdateStateThread(AppManage_ItemUpdate updateItem){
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
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The state is read again for each branch, so it may differ from the value that ended the
		// loop.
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
