/*
 * Builds a Logger from a LogConfigration by reflection on the configured class name, falls back to
 * LoggerImpl, and attaches the config before returning it.
 */
package com.zalmevik.hitv.logging;

import com.zalmevik.hitv.logging.android.LoggerImpl;

/**
 * 按配置的类名创建 Logger；类名为空或无法创建时使用 LoggerImpl
 */
public class LogFactory {

	public static Logger getLogger(LogConfigration config) {
		Logger logger = null;
		if (config.getLoggerName() != null) {
			try {
				// Needs a public no-argument constructor; a class that is not a Logger fails the
				// cast, and the catch below sends that case to the fallback too.
				logger = (Logger) Class.forName(config.getLoggerName()).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (logger == null) {
			logger = new LoggerImpl();
		}
		logger.setConfig(config);
		return logger;
	}
}
