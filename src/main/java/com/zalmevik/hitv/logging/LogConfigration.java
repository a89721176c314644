/*
 * Holds the settings a Logger reads on every call: the lowest level written, the class name
 * LogFactory instantiates, and the extra stack frames to skip when finding the caller.
 */
package com.zalmevik.hitv.logging;

/**
 * 日志配置：最低输出级别（Logger.VERBOSE 到 Logger.FETAL）、Logger 实现类名和调用栈深度
 */
public class LogConfigration {

	private int logLevel = Logger.VERBOSE;

	private String loggerName;

	/**
	 * Added to 3 in Logger.log to choose the caller's frame; the default of 0 selects the direct
	 * caller of the level method.
	 */
	private int logInvokeDepth;

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public String getLoggerName() {
		return loggerName;
	}

	public void setLoggerName(String loggerName) {
		this.loggerName = loggerName;
	}

	public int getLogInvokeDepth() {
		return logInvokeDepth;
	}

	public void setLogInvokeDepth(int logInvokeDepth) {
		this.logInvokeDepth = logInvokeDepth;
	}
}
