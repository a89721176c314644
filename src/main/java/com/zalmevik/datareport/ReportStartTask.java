package com.zalmevik.datareport;

/**
 * Runs the report service's start-up (strategy, then the periodic report task) off the caller's thread.
 */
class ReportStartTask implements Runnable {

	@Override
	public void run() {
		ReportService.initReportService();
	}
}
