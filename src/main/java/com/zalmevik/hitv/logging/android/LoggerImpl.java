/*
 * Sends each level to the matching android.util.Log method; level filtering, tags and position
 * prefixes have already been handled in Logger.log.
 */
package com.zalmevik.hitv.logging.android;

import android.util.Log;

import com.zalmevik.hitv.logging.Logger;

/**
 * 输出到 android.util.Log
 */
public class LoggerImpl extends Logger {

	@Override
	protected void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	protected void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	protected void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	protected void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	@Override
	protected void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	protected void fetal(String tag, String msg) {
		// FETAL maps to Log.wtf, which the platform can treat more severely than an ordinary error
		// line.
		Log.wtf(tag, msg);
	}
}
