/*
 * Wraps android.util.Log so that each message is written only when Log.isLoggable reports the
 * "account" tag enabled at that level. The TAG argument labels the entry but plays no part in the
 * check.
 */
package com.zalmevik.hitv.hicloud.account.common;

import android.util.Log;

public final class MyLog {
	private static final short LOG_LEVEL = 1;
	private static final short Level_v = 1;
	private static final short Level_d = 2;
	private static final short Level_i = 3;
	private static final short Level_w = 4;
	private static final short Level_e = 5;

	public static void d(String TAG, String info) {
		if (loggable(Log.DEBUG))
			Log.d(TAG, info);
	}

	public static void i(String TAG, String info) {
		if (loggable(Log.INFO))
			Log.i(TAG, info);
	}

	public static void w(String TAG, String info) {
		if (loggable(Log.WARN))
			Log.w(TAG, info);
	}

	public static void e(String TAG, String info) {
		if (loggable(Log.ERROR))
			Log.e(TAG, info);
	}

	public static void v(String TAG, String info) {
		if (loggable(Log.VERBOSE))
			Log.v(TAG, info);
	}

	/**
	 * Writes to standard output rather than logcat, gated on DEBUG.
	 */
	public static void print(String info) {
		if (loggable(Log.DEBUG))
			System.out.println(info);
	}

	/**
	 * Log.isLoggable defaults to INFO and above, so d, v and print stay silent unless the tag's
	 * level is lowered through a system property.
	 */
	private static boolean loggable(int level) {
		return Log.isLoggable("account", level);
	}
}
