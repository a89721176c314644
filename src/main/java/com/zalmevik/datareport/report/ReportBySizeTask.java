/*
 * One-shot upload started by reportBySize when a report file reaches the buffer size. With network
 * and the report switch on, it loads the strategy if none is cached and uploads logs only when the
 * total switch is "1". Every path ends with sizeReportAllowed set back to true.
 */
package com.zalmevik.datareport.report;

import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.strategy.StrategyFetcher;
import com.zalmevik.datareport.util.LogUtil2;
import com.zalmevik.datareport.util.NetworkMonitor;

public class ReportBySizeTask implements Runnable{

	@Override
	public void run() {
			LogUtil2.logDebug("DataReport",	"start LogReportBySizeTask log report ... ");
			try {
				if(NetworkMonitor.getInstance().isNetworkAvailable()){
					if (ReportGlobals.reportSwitch) {
						
						if(ReportGlobals.strategyList == null){
							new StrategyFetcher().fetchStrategy();
						}
						
						if(null != ReportGlobals.strategyList && ReportGlobals.strategyList.getTotalSwitch().equals("1")){
								new LogReporter().reportLogs();
								ReportGlobals.sizeReportAllowed = true;
						}else{
							ReportGlobals.sizeReportAllowed = true;
							LogUtil2.logDebug("DataReport","no need report log ... ");
						}
						
					} else {
						LogUtil2.logDebug("DataReport","setting is no need to report!!! ");
					}
				}else{
					LogUtil2.logDebug("DataReport","network is not available ... ");
					// The thrown exception only routes control to the catch, which prints it; no
					// retry is scheduled.
					throw new Exception();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// release the guard so later size and periodic reports can run again
				ReportGlobals.sizeReportAllowed = true;
			}
	}
	

}
