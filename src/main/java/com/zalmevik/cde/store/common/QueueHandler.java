/*
 * Runs on the queue's looper thread. Message 0 quits the looper, and any other id is recorded as
 * the last dispatched before its task starts.
 */
package com.zalmevik.cde.store.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QueueHandler extends Handler {
	final QueueLooperThread looperThread;

	QueueHandler(QueueLooperThread looperThread) {
		this.looperThread = looperThread;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// quit message
		case 0:
			Looper.myLooper().quit();
			break;

		default:
			looperThread.queue.endMsgIndex = msg.what;
			// startTask may block here until a worker finishes, which holds back later messages.
			looperThread.queue.startTask((Runnable) msg.obj);
			break;
		}
	}
}
