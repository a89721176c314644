/*
 * Front end for logging. Each public level method funnels into one private log call, which drops
 * levels below the configured minimum and derives a tag from the calling class when none is given.
 * When a depth is given, it also prefixes the message with a caller's method name and line number,
 * then dispatches to the abstract level method that a subclass implements. The config comes from
 * LogFactory through setConfig, so all filtering and stack lookup read that shared object at call
 * time.
 */
package com.zalmevik.hitv.logging;

/**
 * 日志输出：低于配置级别的日志丢弃。只给消息时以调用者类名为 tag；带 int 参数时在消息前加上
 * 再往上 depth 层调用者的位置。子类实现各级别的实际输出
 */
public abstract class Logger {

	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int FETAL = 6;

	/**
	 * Defaults to a fresh config (VERBOSE, depth 0), so a Logger built without LogFactory still
	 * logs everything.
	 */
	private LogConfigration config = new LogConfigration();

	/**
	 * Package-private, so only code in this package, such as LogFactory, can swap the config.
	 */
	void setConfig(LogConfigration config) {
		this.config = config;
	}

	public void v(String msg) {
		log(VERBOSE, null, msg, -1);
	}

	public void v(String tag, String msg) {
		log(VERBOSE, tag, msg, -1);
	}

	public void v(String msg, int depth) {
		log(VERBOSE, null, msg, depth);
	}

	public void v(String tag, String msg, int depth) {
		log(VERBOSE, tag, msg, depth);
	}

	public void d(String msg) {
		log(DEBUG, null, msg, -1);
	}

	public void d(String tag, String msg) {
		log(DEBUG, tag, msg, -1);
	}

	public void d(String msg, int depth) {
		log(DEBUG, null, msg, depth);
	}

	public void d(String tag, String msg, int depth) {
		log(DEBUG, tag, msg, depth);
	}

	public void i(String msg) {
		log(INFO, null, msg, -1);
	}

	public void i(String tag, String msg) {
		log(INFO, tag, msg, -1);
	}

	public void i(String msg, int depth) {
		log(INFO, null, msg, depth);
	}

	public void i(String tag, String msg, int depth) {
		log(INFO, tag, msg, depth);
	}

	public void w(String msg) {
		log(WARN, null, msg, -1);
	}

	public void w(String tag, String msg) {
		log(WARN, tag, msg, -1);
	}

	public void w(String msg, int depth) {
		log(WARN, null, msg, depth);
	}

	public void w(String tag, String msg, int depth) {
		log(WARN, tag, msg, depth);
	}

	public void e(String msg) {
		log(ERROR, null, msg, -1);
	}

	public void e(String tag, String msg) {
		log(ERROR, tag, msg, -1);
	}

	public void e(String msg, int depth) {
		log(ERROR, null, msg, depth);
	}

	public void e(String tag, String msg, int depth) {
		log(ERROR, tag, msg, depth);
	}

	public void f(String msg) {
		log(FETAL, null, msg, -1);
	}

	public void f(String tag, String msg) {
		log(FETAL, tag, msg, -1);
	}

	public void f(String msg, int depth) {
		log(FETAL, null, msg, depth);
	}

	public void f(String tag, String msg, int depth) {
		log(FETAL, tag, msg, depth);
	}

	/**
	 * println writes at INFO, the same as i.
	 */
	public void println(String msg) {
		log(INFO, null, msg, -1);
	}

	public void println(String msg, int depth) {
		log(INFO, null, msg, depth);
	}

	private void log(int level, String tag, String msg, int depth) {
		// Example: with the minimum set to WARN (4), an INFO call (3) returns here before any
		// stack walk.
		if (level < config.getLogLevel()) {
			return;
		}
		// 栈：getStackTrace, log, 级别方法, 再加上 HiLog 之类门面的层数
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		// Clamped to the last frame, so a large configured depth picks the outermost frame instead
		// of throwing an index error.
		int callerIndex = Math.min(3 + config.getLogInvokeDepth(), stack.length - 1);
		if (tag == null) {
			String className = stack[callerIndex].getClassName();
			// Keeps the text after the last dot: "com.a.Foo" gives "Foo", and a nested
			// "Outer$Inner" stays whole; a name without a dot is kept unchanged because
			// lastIndexOf returns -1.
			tag = className.substring(className.lastIndexOf('.') + 1);
		}
		if (depth >= 0) {
			// Depth 0 names the caller itself and depth 1 names that caller's caller, clamped like
			// callerIndex; the result reads as "onCreate(42) msg".
			StackTraceElement caller = stack[Math.min(callerIndex + depth, stack.length - 1)];
			msg = caller.getMethodName() + "(" + caller.getLineNumber() + ") " + msg;
		}
		switch (level) {
		case VERBOSE:
			verbose(tag, msg);
			break;
		case DEBUG:
			debug(tag, msg);
			break;
		case INFO:
			info(tag, msg);
			break;
		case WARN:
			warn(tag, msg);
			break;
		case ERROR:
			error(tag, msg);
			break;
		// FETAL lands here, because the public methods pass only the six constants.
		default:
			fetal(tag, msg);
			break;
		}
	}

	protected abstract void verbose(String tag, String msg);

	protected abstract void debug(String tag, String msg);

	protected abstract void info(String tag, String msg);

	protected abstract void warn(String tag, String msg);

	protected abstract void error(String tag, String msg);

	protected abstract void fetal(String tag, String msg);
}
