/*
 * Static logging facade that forwards v, d, i, w, e, f and println calls, with or without a tag
 * and an explicit depth, to one shared Logger. The Logger is built lazily from a shared
 * LogConfigration the first time any method or setLogConfig runs, so logging works with the
 * default configuration even if setLogConfig is never called.
 */
package com.zalmevik.hitv.logging;

public class HiLog {
	/**
	 * volatile so the unlocked check in init sees a Logger that another thread has fully built.
	 */
	private static volatile Logger log = null;
	
	/**
	 * Shared configuration object; setLogConfig copies values into it instead of replacing it.
	 */
	private static LogConfigration config = new LogConfigration();
	
	private static Object lock = new Object();
	
	/**
	 * Only the level and logger name are copied, and once the Logger exists init skips creation,
	 * so a later call changes config but does not rebuild log.
	 */
	public static void setLogConfig(LogConfigration configuration) {
		config.setLogLevel(configuration.getLogLevel());
		config.setLoggerName(configuration.getLoggerName());
		init();
	}
	
	private static void init() {
		// The unlocked check keeps the common path free of locking, and the second check under the
		// lock stops two threads from both creating a Logger.
		if (null == log) {
			synchronized (lock) {
				if (null == log) {
					// invoke depth of 2 for calls made through HiLog
					config.setLogInvokeDepth(2);
					log = LogFactory.getLogger(config);
				}
			}
		}
	}
	
	public static void v(String msg, int depth) {
		init();
		log.v(msg, depth);
	}
	
	public static void v(String tag, String msg, int depth) {
		init();
		log.v(tag, msg, depth);
	}
	
	public static void v(String msg) {
		init();
		log.v(msg);
	}
	
	public static void v(String tag, String msg) {
		init();
		log.v(tag, msg);
	}
	
	
	public static void d(String msg, int depth) {
		init();
		log.d(msg, depth);
	}
	
	public static void d(String tag, String msg, int depth) {
		init();
		log.d(tag, msg, depth);
	}
	
	public static void d(String msg) {
		init();
		log.d(msg);
	}
	
	public static void d(String tag, String msg) {
		init();
		log.d(tag, msg);
	}
	
	public static void i(String msg, int depth) {
		init();
		log.i(msg, depth);
	}
	
	public static void i(String tag, String msg, int depth) {
		init();
		log.i(tag, msg, depth);
	}
	
	public static void i(String msg) {
		init();
		log.i(msg);
	}
	
	public static void i(String tag, String msg) {
		init();
		log.i(tag, msg);
	}
	
	
	public static void w(String msg, int depth) {
		init();
		log.w(msg, depth);
	}
	
	public static void w(String tag, String msg, int depth) {
		init();
		log.w(tag, msg, depth);
	}
	
	public static void w(String msg) {
		init();
		log.w(msg);
	}
	
	public static void w(String tag, String msg) {
		init();
		log.w(tag, msg);
	}
	
	
	public static void e(String msg, int depth) {
		init();
		log.e(msg, depth);
	}
	
	public static void e(String tag, String msg, int depth) {
		init();
		log.e(tag, msg, depth);
	}
	
	public static void e(String msg) {
		init();
		log.e(msg);
	}
	
	public static void e(String tag, String msg) {
		init();
		log.e(tag, msg);
	}
	
	
	public static void f(String msg, int depth) {
		init();
		log.f(msg, depth);
	}
	
	public static void f(String tag, String msg, int depth) {
		init();
		log.f(tag, msg, depth);
	}
	
	public static void f(String msg) {
		init();
		log.f(msg);
	}
	
	public static void f(String tag, String msg) {
		init();
		log.f(tag, msg);
	}
	
	
	public static void println(String msg, int depth) {
		init();
		log.println(msg, depth);
	}
	
	public static void println(String msg) {
		init();
		log.println(msg);
	}
	
}
