/*
 * Worker that counts the entries returned by AndroidUtil.getUpdateList and sends the number to the
 * handler as a what=3 message for updateCount. The finally block clears unfinishedCountRunning
 * whether the count succeeds or throws.
 */
package com.zalmevik.store.tv.view;

import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;

class UpdateCountThread extends Thread {
	final AppManagePreview preview;

	UpdateCountThread(AppManagePreview preview) {
		this.preview = preview;
	}

	public void run() {
		try {
			Message message = new Message();
			message.what = 3;
			message.arg1 = AndroidUtil.getUpdateList(this.preview.context, 0).size();
			this.preview.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			this.preview.unfinishedCountRunning = false;
		}
	}
}
