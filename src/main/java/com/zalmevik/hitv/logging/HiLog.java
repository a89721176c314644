package com.zalmevik.hitv.logging;

/**
 * Static front for one shared Logger. That Logger is built lazily from config on the first call to
 * any method.
 */
public class HiLog {
	private static volatile Logger log = null;
	
	private static LogConfigration config = new LogConfigration();
	
	private static Object lock = new Object();
	
	/**
	 * Copies only the level and logger name into the shared config. init() builds the logger only
	 * when none exists yet, so this must run before any logging call for these values to be used
	 * at creation.
	 */
	public static void setLogConfig(LogConfigration configuration) {
		config.setLogLevel(configuration.getLogLevel());
		config.setLoggerName(configuration.getLoggerName());
		init();
	}
	
	/**
	 * Double-checked locking on lock, so concurrent first calls still create exactly one Logger.
	 */
	private static void init() {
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
	
	/**
	 * Every method calls init() first, so log is never null here, even if setLogConfig was never
	 * called.
	 */
	public static void v(String tag, int level) {
		init();
		log.v(tag, level);
	}
	
	public static void v(String tag, String msg, int level) {
		init();
		log.v(tag, msg, level);
	}
	
	public static void v(String tag) {
		init();
		log.v(tag);
	}
	
	public static void v(String tag, String msg) {
		init();
		log.v(tag, msg);
	}
	
	
	public static void d(String tag, int level) {
		init();
		log.d(tag, level);
	}
	
	public static void d(String tag, String msg, int level) {
		init();
		log.d(tag, msg, level);
	}
	
	public static void d(String tag) {
		init();
		log.d(tag);
	}
	
	public static void d(String tag, String msg) {
		init();
		log.d(tag, msg);
	}
	
	public static void i(String tag, int level) {
		init();
		log.i(tag, level);
	}
	
	public static void i(String tag, String msg, int level) {
		init();
		log.i(tag, msg, level);
	}
	
	public static void i(String tag) {
		init();
		log.i(tag);
	}
	
	public static void i(String tag, String msg) {
		init();
		log.i(tag, msg);
	}
	
	
	public static void w(String tag, int level) {
		init();
		log.w(tag, level);
	}
	
	public static void w(String tag, String msg, int level) {
		init();
		log.w(tag, msg, level);
	}
	
	public static void w(String tag) {
		init();
		log.w(tag);
	}
	
	public static void w(String tag, String msg) {
		init();
		log.w(tag, msg);
	}
	
	
	public static void e(String tag, int level) {
		init();
		log.e(tag, level);
	}
	
	public static void e(String tag, String msg, int level) {
		init();
		log.e(tag, msg, level);
	}
	
	public static void e(String tag) {
		init();
		log.e(tag);
	}
	
	public static void e(String tag, String msg) {
		init();
		log.e(tag, msg);
	}
	
	
	public static void f(String tag, int level) {
		init();
		log.f(tag, level);
	}
	
	public static void f(String tag, String msg, int level) {
		init();
		log.f(tag, msg, level);
	}
	
	public static void f(String tag) {
		init();
		log.f(tag);
	}
	
	public static void f(String tag, String msg) {
		init();
		log.f(tag, msg);
	}
	
	
	public static void println(String tag, int level) {
		init();
		log.println(tag, level);
	}
	
	public static void println(String tag) {
		init();
		log.println(tag);
	}
	
}
