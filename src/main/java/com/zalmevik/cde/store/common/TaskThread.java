/*
 * Worker thread that runs one task and then frees its slot.
 */
package com.zalmevik.cde.store.common;

class TaskThread extends Thread {
	final BlockThreadQueue queue;
	final Runnable runnable;

	TaskThread(BlockThreadQueue queue, Runnable runnable) {
		this.queue = queue;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		if (runnable != null) {
			runnable.run();
		}
		// The decrement and notify let a startTask that is waiting at the thread limit continue.
		synchronized (queue.threadObj) {
			--queue.threadCount;
			queue.threadObj.notify();
		}
	}
}
