/*
 * Creates the queue's handler on this thread's looper, wakes the waiting BlockThreadQueue
 * constructor, then handles messages until quit.
 */
package com.zalmevik.cde.store.common;

import android.os.Looper;

class QueueLooperThread extends Thread {
	final BlockThreadQueue queue;

	QueueLooperThread(BlockThreadQueue queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		Looper.prepare();
		queue.mQueueHandler = new QueueHandler(this);
		synchronized (queue.handlerObj) {
			queue.handlerObj.notify();
		}
		Looper.loop();
	}
}
