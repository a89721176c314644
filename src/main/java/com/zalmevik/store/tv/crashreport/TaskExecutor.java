/*
 * Runs submitted tasks on one shared background thread, one at a time in submission order.
 */
package com.zalmevik.store.tv.crashreport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	private static ExecutorService executor = Executors
			.newFixedThreadPool(1);

	public static void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
