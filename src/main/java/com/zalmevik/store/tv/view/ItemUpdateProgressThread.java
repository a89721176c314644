/*
 * Polls an update task every 600 ms while running is set and the state value is 0, sending the
 * float progress as what=1 to the row's handler. Afterwards it sends one closing message: state 1
 * as what 4, 6 as what 3, and 2 as what 2 with no data or app name. Other states send nothing.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class ItemUpdateProgressThread extends Thread {
	private final AppManage_ItemUpdate updateItem;
	
	ItemUpdateProgressThread(AppManage_ItemUpdate updateItem){
		this.updateItem = updateItem;
	}

    @Override
	public void run() {
		while (updateItem.running && updateItem.task.getState().getStateValue() == 0) {
			final Message progressMsg = new Message();
			progressMsg.what = 1;
			final Bundle progressBundle = new Bundle();
			progressBundle.putFloat("progress", updateItem.task.getProgress());
			progressMsg.setData(progressBundle);
			updateItem.handler.sendMessage(progressMsg);
			try {
				// An interrupt is logged, and the loop keeps polling.
				Thread.sleep(600);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (updateItem.task.getState().getStateValue() == 1) {
			final Message completeMsg = new Message();
			completeMsg.what = 4;
			updateItem.handler.sendMessage(completeMsg);
		} else if (updateItem.task.getState().getStateValue() == 6) {
			final Message completeMsg = new Message();
			completeMsg.what = 3;
			updateItem.handler.sendMessage(completeMsg);	
		} else if(updateItem.task.getState().getStateValue() == 2 ) {
			final Message failedMsg = new Message();
			failedMsg.what = 2;
			updateItem.handler.sendMessage(failedMsg);
		}
	}
}
