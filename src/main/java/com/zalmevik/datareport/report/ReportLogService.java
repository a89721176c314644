/*
 * Each start call logs and runs a new ReportTask on its own new thread.
 */
package com.zalmevik.datareport.report;

import com.zalmevik.datareport.util.LogUtil2;

public class ReportLogService {
	
	public void start(){
		LogUtil2.logDebug("DataReport", "LogService start LogReportTask ... ");
		new Thread(new ReportTask()).start();
	}

}
