/*
 * Uploads the saved error log on a background thread, making up to three back-to-back attempts
 * through DataReporter.reportPendingLog. A reply with status "0" deletes the file and ends the
 * loop; a token-related error code fetches a new token before the next attempt.
 */
package com.zalmevik.datareport;

import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.util.LogUtil2;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;

class ReportRetryTask implements Runnable {
	final DataReporter reporter;
	ReportRetryTask(DataReporter reporter)	{
		this.reporter = reporter;
	}

	@Override
	public void run() {
		// Declared outside the loop, so after a thrown exception the previous attempt's reply is
		// checked again.
		ReportLogInfo reportLogInfo = null;
		for (int count=0; count<3; ++count) {
			try {
				reportLogInfo = reporter.reportPendingLog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (reportLogInfo != null && reportLogInfo.getStatus().equals("0")) {
				LogUtil2.logDebug("DataReport", " report exception log success !!!!!!!!!!!!!! ");
				LogUtil2.deleteFile(reporter.pendingLogPath);
				break;
			} else if (reportLogInfo != null && reportLogInfo.getErrorInfo() != null) {
				String errorCode = reportLogInfo.getErrorInfo().getErrorCode();
				Log.e("CCC", reportLogInfo.getErrorInfo().getErrorName() + "//" + reportLogInfo.getErrorInfo().getErrorCode());
				LogUtil2.logDebug("DataReport", " report log failed !!!!!!!!!!!!!!");
				// token过期
				if (errorCode.equals(ReportGlobals.tokenAppCode)
						|| errorCode.equals(ReportGlobals.logAppCode)) {
					LogUtil2.logDebug("DataReport", " token overdue,to get token``````");
					if (null != DataReporter.tokenProvider) {
						String token = reporter.getToken();
						if (TextUtils.isEmpty(token)) {
							// An empty replacement token ends the task with no further attempts.
							return;
						}
						ReportGlobals.setToken(token);
						ReportGlobals.logReportReady = true;
					}
				}
			}
		}
	}

}
