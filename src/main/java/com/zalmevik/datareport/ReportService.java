/*
 * Starts the reporting work at most once while ReportGlobals.logEnabled stays false, and provides
 * setup that waits for a strategy list before starting ReportLogService.
 */
package com.zalmevik.datareport;

import android.util.Log;

import com.zalmevik.datareport.report.ReportLogService;
import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.strategy.StrategyFetcher;
import com.zalmevik.datareport.util.LogUtil2;

/**
 * 日志上报服务
 * 
 * */
public class ReportService {

	/**
	 * logEnabled is checked again inside the lock and cleared there, so of several concurrent
	 * callers only one starts ReportStartTask.
	 */
	public static void startReportService() {
		if (ReportGlobals.logEnabled) {
			Log.d("aaa", " DataReportService start....");
			synchronized (ReportService.class) {
				if (!ReportGlobals.logEnabled) {
					return;
				} else {
					// 修改标识
					ReportGlobals.logEnabled = false;
				}
				new Thread(new ReportStartTask()).start();
			}
		}
	}

	protected static void initReportService() {
		LogUtil2.logDebug("DataReport", "start DataReportService ... ");
		if (ReportGlobals.strategyList == null) {
			LogUtil2.logDebug("DataReport", "start AppStrategyService ... ");
			StrategyFetcher appStrategyService = new StrategyFetcher();
			appStrategyService.fetchStrategy();
		}
		// Polls each second with no limit, returning only once strategyList is non-null.
		while (ReportGlobals.strategyList == null) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		ReportGlobals.strategyRequested = true;

		LogUtil2.logDebug("DataReport", "start LogService ... ");
		ReportLogService logService = new ReportLogService();
		logService.start();

		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
