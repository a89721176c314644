/*
 * Long-running loop that uploads logs, sleeping ReportGlobals.reportInterval milliseconds between
 * passes. Each pass needs network, the report switch, logReportReady and the sizeReportAllowed
 * guard. It loads the strategy if none is cached and uploads when the total switch is "1", holding
 * the guard false during the upload. The loop breaks when the report switch is off or the total
 * switch is "0".
 */
package com.zalmevik.datareport.report;

import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.strategy.StrategyFetcher;
import com.zalmevik.datareport.util.LogUtil2;
import com.zalmevik.datareport.util.NetworkMonitor;

public class ReportTask implements Runnable{
	
	public ReportTask() {
		
	}
	
	@Override
	public void run() {
		while (true) {
			try {
				if (NetworkMonitor.getInstance().isNetworkAvailable()) {
					if (ReportGlobals.reportSwitch) {
						if(ReportGlobals.logReportReady){
							LogUtil2.logDebug("DataReport",	" LogReportTask report log  status..  "+ ReportGlobals.sizeReportAllowed);
							if(ReportGlobals.sizeReportAllowed){								
								if(ReportGlobals.strategyList == null){
									new StrategyFetcher().fetchStrategy();
								}
								if(null != ReportGlobals.strategyList){
									 if(ReportGlobals.strategyList.getTotalSwitch().equals("1")){
										 ReportGlobals.sizeReportAllowed = false;
										 new LogReporter().reportLogs();
										 ReportGlobals.sizeReportAllowed = true;
									 }else if(ReportGlobals.strategyList.getTotalSwitch().equals("0")){
										LogUtil2.logDebug("DataReport","total switch is no need to report !!! ");
										// break skips the sleep and ends run.
										break;
									 }
								 }

							}
						}
					} else {
						LogUtil2.logDebug("DataReport","setting is no need to report!!! ");
						break;
					}
				} else {
					LogUtil2.logDebug("DataReport","network is not available ... ");
			        throw new Exception();
				}
			} catch (Exception e) {
				LogUtil2.logDebug("DataReport","LogReportTask  have something... ");
				e.printStackTrace();
			}
			try {
				LogUtil2.logDebug("DataReport","Global.REPORT_LOG is : " + ReportGlobals.reportInterval);
				Thread.sleep(ReportGlobals.reportInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
