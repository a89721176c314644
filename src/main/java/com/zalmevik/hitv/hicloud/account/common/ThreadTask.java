/*
 * Runs an optional Runnable on AsyncTask's thread pool: doInBackground calls run, which calls the
 * target if one was given.
 */
package com.zalmevik.hitv.hicloud.account.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class ThreadTask extends AsyncTask<Void, Void, Void> implements
		Runnable {
	private Runnable target;

	/**
	 * Leaves target null, so run does nothing.
	 */
	public ThreadTask() {
		;
	}

	public ThreadTask(Runnable target) {
		this.target = target;
	}

	@Override
	public void run() {
		if (null != target)
			target.run();
	}

	@Override
	protected Void doInBackground(Void... params) {
		run();
		return null;
	}
	
	/**
	 * Uses the pool executor so tasks run in parallel rather than one after another. An AsyncTask
	 * can run only once, so a second call throws IllegalStateException.
	 */
	@SuppressLint("NewApi")
	public ThreadTask execute() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		return this;
	}

	public ThreadTask start() {
		execute();
		return this;
	}
}
