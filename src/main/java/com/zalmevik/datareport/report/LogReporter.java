/*
 * Uploads pending report files named in ReportGlobals to the cloud log service. reportLogs walks
 * four slots, copies each existing report file to one shared backup path and calls
 * reportCurrentLog up to three times. That method reads the backup, sends it through
 * sendLogContent and, when the server asks for a log update, fetches a new strategy and sends once
 * more. Because the backup path is a single scratch file, slots are handled one at a time and the
 * backup is cleared before and after each.
 */
package com.zalmevik.datareport.report;

import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.strategy.StrategyFetcher;
import com.zalmevik.datareport.util.LogUtil2;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class LogReporter {
	
	
	public void reportLogs()
	{
		
		LogUtil2.logDebug("DataReport", " start reportLog ..............................");
		
		
		ReportFileStore fileStore = new ReportFileStore();
		
		if (!fileStore.reportFilesExist())
		{
			LogUtil2.logDebug("DataReport", " no log to report..............................");
			return;
		}
		
		// Four slots, matching indexes 0 to 3 of reportFileExists and reportPaths.
		for (int i =0;i<4;i++)
		{
			
			LogUtil2.logDebug("DataReport", " report file i "+ i + " " +ReportGlobals.reportFileExists[i]);
			if (ReportGlobals.reportFileExists[i])
			{

				File  reportFile = new File(ReportGlobals.reportPaths[i]);
				File  backupFile = new File(ReportGlobals.backupPath);
				
				// Clears any stale backup so the copy below does not mix with leftover content.
				LogUtil2.deleteFile(ReportGlobals.backupPath);
				
				// the report file is copied to the backup path, which is what gets sent
				boolean copyFlag = fileStore.copyFile(reportFile, backupFile);
				if (!copyFlag)
				{
					// A report file that cannot be copied is deleted and skipped, so its contents
					// are dropped rather than tried again later.
					LogUtil2.deleteFile(ReportGlobals.reportPaths[i]);
					continue;
				}
				
				
				
				ReportLogInfo responseInfo = null;
				// Up to three attempts; an exception leaves responseInfo unchanged and counts as a
				// failed attempt. Success here is judged by getStatus, and only then is the
				// original report file removed, so a file that fails all three stays for a later
				// run.
				for (int j=0;j<3;j++)
				{
					LogUtil2.logDebug("DataReport", " report retry is : " + j);
					try
					{
						responseInfo = reportCurrentLog();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
					if ((responseInfo!=null) && (responseInfo.getStatus().equals("0")))
					{									
						// report sucess delete the files...
						LogUtil2.deleteFile(ReportGlobals.reportPaths[i]);								
						break;
					}
				}
				
				// Removed whatever the outcome; reportCurrentLog may already have deleted it on
				// success.
				LogUtil2.deleteFile(ReportGlobals.backupPath);					
			}			
		}		
	}
	
	public ReportLogInfo reportCurrentLog()
	{
		


		ReportFileStore fileStore = new ReportFileStore();
		String logContent = fileStore.readReportFile(ReportGlobals.backupPath);
		
		// No content ends the attempt with null, which reportLogs counts as a failure.
		if (logContent==null)
		{
			LogUtil2.logDebug("DataReport", " log is  null ................");
			return (null);
		}
		
		int logCount = 0;
		
		try {
			// logSize is the byte length of the content under ISO-8859-1; if that encoding threw,
			// logCount would stay 0.
			logCount = logContent.getBytes("ISO-8859-1").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		LogUtil2.logDebug("DataReport", " logCount is : " + logCount);
						
		ReportLogInfo result = sendLogContent(logContent, logCount);
		
		// A successful send with logUpdate "1" triggers a strategy fetch; on success fetchStrategy
		// has stored the new strategy in ReportGlobals, so the resend carries its log version.
		if ((result!=null) && (result.getResultCode().equals("0")) && (result.getLogUpdate().equals("1")))
		{
			LogUtil2.logDebug("DataReport", " StrategyInfo   update !!!!! ");
			

			StrategyFetcher strateyFetcher = new StrategyFetcher();
			
			AppStrategyInfoList strategyInfo = strateyFetcher.fetchStrategy();
			
			if ((strategyInfo!=null) && (strategyInfo.getResultCode().equals("0")))
			{
				result = sendLogContent(logContent, logCount);
			}
			
		}
		
	
		
		// Here success is judged by getResultCode; the backup is deleted, while the original
		// report file is left for reportLogs to remove.
		if ((result!=null) && (result.getResultCode().equals("0")))
		{		
			LogUtil2.logDebug("DataReport", " report log sucess !!!!!!!!!!!!!! ");
			LogUtil2.deleteFile(ReportGlobals.backupPath);					
		}
		
		return (result);
		
	}
	
    public ReportLogInfo sendLogContent(String  logContent,int logCount)
    {
         HiCloudPsLogService cloudLogService = ReportGlobals.getCloudLogService();
        
         HashMap params = new HashMap();
        
         // Fixed message header values; logVersion is added only once a strategy with a non-null
         // version has been fetched, so sends before that omit it.
         params.put("msgVersion", "5");
         params.put("msgType", "9");
         params.put("msgId", "32");
         params.put("zipFlag", "3");
         
        
         if (ReportGlobals.strategyList!=null)
         {
           if (ReportGlobals.strategyList.getLogVersion()!=null)
             {
        	     params.put("logVersion", ReportGlobals.strategyList.getLogVersion());
             }
         }
                      
         // Sent as a decimal string, so 1024 bytes becomes "1024".
         params.put("logSize",String.valueOf(logCount));
        
         params.put("logContent", logContent);
        
         ReportLogInfo result = cloudLogService.reportTerminal(params);
         
         return (result);
        
    }	
	
}
