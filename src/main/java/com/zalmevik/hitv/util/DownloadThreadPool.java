/*
 * Holds two static executors: a lazily built pool that runs download threads, and a single worker
 * that runs file deletions one at a time in submission order.
 */
package com.zalmevik.hitv.util;

import com.zalmevik.hitv.download.service.impl.DownloadThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池：分块下载线程在 download 池中执行，文件删除在单独的单线程池中依次执行
 */
public class DownloadThreadPool {

	private static ThreadPoolExecutor downloadPool;

	private static ExecutorService fileDeletePool = Executors.newSingleThreadExecutor();

	/**
	 * @param corePoolSize 同时执行的下载线程数
	 * @param maxPoolSize 线程池最大线程数
	 */
	public static synchronized void initDownloadThreadPool(int corePoolSize, int maxPoolSize) {
		// The first call fixes the sizes; later calls, including the one inside addTask, leave an
		// existing pool as it is.
		if (downloadPool == null) {
			// Because the queue is unbounded, extra tasks wait in it instead of starting threads
			// beyond corePoolSize; the 60-second keep-alive applies only to threads above the core
			// count.
			downloadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		}
	}

	public static synchronized void addTask(DownloadThread downloadThread) {
		// Defaults to 3 core and 5 maximum threads, but only if nothing initialised the pool
		// earlier.
		initDownloadThreadPool(3, 5);
		downloadPool.execute(downloadThread);
	}

	public static void addFileDeleteTask(FileDeleteThread fileDeleteThread) {
		fileDeletePool.execute(fileDeleteThread);
	}
}
