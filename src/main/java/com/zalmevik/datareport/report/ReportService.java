package com.zalmevik.datareport.report;

import com.zalmevik.datareport.util.LogUtil2;

public class ReportService {
	
	public void start2(){
		LogUtil2.logDebug("DataReport", "LogService start LogReportTask ... ");
		new Thread(new ReportTask()).start();
	}

}
