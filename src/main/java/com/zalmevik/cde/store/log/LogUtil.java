/*
 * Forwards download start and failure reports to a LogService held by one eagerly created
 * singleton. setLogService may be called at any time; while the service is null each report is
 * dropped.
 */
package com.zalmevik.cde.store.log;

import com.zalmevik.hitv.download.bean.DownloadTask;

/**
 * 下载日志上报入口，转给应用设置的 LogService；未设置时不上报
 */
public class LogUtil {

	private static final LogUtil instance = new LogUtil();

	private LogService logService;

	public static LogUtil getInstance() {
		return instance;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void reportDownloadStart(DownloadTask task) {
		if (logService != null) {
			logService.reportDownloadStart(task);
		}
	}

	public void reportDownloadFailed(DownloadTask task) {
		if (logService != null) {
			logService.reportDownloadFailed(task);
		}
	}
}
