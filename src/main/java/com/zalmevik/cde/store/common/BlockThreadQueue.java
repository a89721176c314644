/*
 * Runs Runnables on new threads while capping how many run at once. executeTask posts each task as
 * a numbered message to a handler on a looper thread, and that handler calls startTask. startTask
 * waits while the active count is at the limit, and each finished TaskThread decrements the count
 * and notifies.
 */
package com.zalmevik.cde.store.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class BlockThreadQueue {
	Handler mQueueHandler;
	int threadCount = 0;
	private int maxThreadCount = 3;
	private int queueCapacity = 20;
	Object threadObj = new Object();
	Object handlerObj = new Object();
	private final int MSG_QUIT = 0;
	private int startMsgIndex = 1;
	int endMsgIndex = 1;

	/**
	 * Waits until the looper thread has set mQueueHandler. A threadNum outside 1..128 or a
	 * queueSize under 1 keeps the default.
	 */
	public BlockThreadQueue(int threadNum, int queueSize) {
		if (threadNum > 0 && threadNum <= 128) {
			maxThreadCount = threadNum;
		}
		if (queueSize > 0) {
			queueCapacity = queueSize;
		}
		QueueLooperThread thread = new QueueLooperThread(this);
		thread.start();
		synchronized (handlerObj) {
			while (mQueueHandler == null) {
				try {
					handlerObj.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void executeTask(Runnable runnable) {
		Message msg = new Message();
		msg.obj = runnable;
		// Ids start at 2, so a task never uses MSG_QUIT (0).
		msg.what = ++startMsgIndex;
		// once the queue is full, drop the oldest pending task
		if (startMsgIndex - endMsgIndex >= queueCapacity) {
			// For example, with capacity 20 and endMsgIndex still 1, the call that assigns id 22
			// removes id 2.
			mQueueHandler.removeMessages(startMsgIndex - queueCapacity);
		}
		mQueueHandler.sendMessage(msg);
	}

	final void startTask(Runnable runnable) {
		synchronized (threadObj) {
			if (threadCount >= maxThreadCount) {
				try {
					threadObj.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		TaskThread thread = new TaskThread(this, runnable);
		thread.start();
		threadCount++;
	}

	public void clearQueue() {
		// endMsgIndex is the id last dispatched, so this range covers the pending ones.
		for (int i = endMsgIndex; i <= startMsgIndex; i++) {
			mQueueHandler.removeMessages(i);
		}
	}

	public void destroyThread() {
		Log.d("BlockThread", "destroyThread");
		clearQueue();
		mQueueHandler.sendEmptyMessage(MSG_QUIT);
	}

	public class ThreadRunnable implements Runnable {
		private Object mObj;
		private int mArg1;
		private int mArg2;

		public ThreadRunnable(Object obj, int arg1, int arg2) {
			mObj = obj;
			mArg1 = arg1;
			mArg2 = arg2;
		}

		@Override
		public void run() {
		}

		public Object getObj() {
			return mObj;
		}

		public int getArg1() {
			return mArg1;
		}

		public int getArg2() {
			return mArg2;
		}
	}
}
