/*
 * Fetches the reporting strategy from the cloud log service and applies it to ReportGlobals,
 * either called directly or run as a Callable on an executor. When the result code is "0" it
 * stores the list, adjusts buffer size and report interval, and broadcasts
 * com.zalmevik.ReportDataAvailable through the application context. Any other code is only logged
 * with its error code.
 */
package com.zalmevik.datareport.strategy;

import android.content.Intent;
import android.util.Log;

import com.zalmevik.datareport.DataReportApplication;
import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.util.LogUtil2;
import com.zalmevik.datareport.util.DeviceType;
import com.zalmevik.datareport.util.NetworkMonitor;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class StrategyFetcher implements Callable
{
	@Override
	public Object call()
	{
		return fetchStrategy();
	}
	
	public AppStrategyInfoList fetchStrategy() {
		
		AppStrategyInfoList appStrategyInfoList=null;
		
		// Without a connected non-mobile network or enabled Wi-Fi the method returns null at once,
		// the same value callers get when the service returns nothing.
		if (!NetworkMonitor.getInstance().isNetworkAvailable())
		{
			
			LogUtil2.logDebug("DataReport", "network is not available ... ");
			return (appStrategyInfoList);
		}
		
		
	     
		 HiCloudPsLogService service = ReportGlobals.getCloudLogService();
		
		  HashMap params = new HashMap();
		  params.put("msgVersion", "4");
		  params.put("msgType", "9");
		  params.put("msgId", "21");
		  
		  params.put("deviceType",DeviceType.getDeviceType());
		  

		  
		  appStrategyInfoList = service.getAppStrategyInfoList(params);
		   
		  if (appStrategyInfoList!=null)
		  {
			   if(appStrategyInfoList.getResultCode().equals("0"))
			   {
				   	  // Stored for sendLogContent, which reads its log version into each report.
				   	  ReportGlobals.strategyList = appStrategyInfoList;

		              if(appStrategyInfoList.getFileSize()!=null){
		            	  // Integer.valueOf throws NumberFormatException for a non-numeric size;
		            	  // values of 10 or less are ignored and the previous bufferSize stays.
		            	  int buffersize=Integer.valueOf(appStrategyInfoList.getFileSize());
		            	  if(buffersize>10){
		            	  ReportGlobals.bufferSize=buffersize;
		            	  Log.d("aaa", "size is:"+buffersize);
		            	  }
		                  }
		                  if(appStrategyInfoList.getDuration()!=null){
		                	  // The duration is read as seconds and stored in milliseconds: "60"
		                	  // becomes 60000, while "10" or less leaves reportInterval unchanged.
		                	  int reportTime=Integer.valueOf(appStrategyInfoList.getDuration());
		                	  if(reportTime>10){
		                   ReportGlobals.reportInterval=reportTime*1000;
		                   Log.d("aaa", "duration is:"+reportTime);
		                	  }
		                  }
				   
		                  
		                  Log.d("aaa", "success111111");
		                  LogUtil2.logDebug("DataReport", "get app Tactics success... ");
	                        // Sent only after the globals above are updated, so receivers see the
	                        // new strategy.
	                        Intent intent = new Intent("com.zalmevik.ReportDataAvailable");
	                        DataReportApplication.getAppContext().sendBroadcast(intent);
	             
				   
			   }
			   else
			   {
					

	                        LogUtil2.logDebug("DataReport", "get app Tactics fail... " + appStrategyInfoList.getErrorInfo().getErrorCode());
		
			    }
		      }
		  
		  
		  // The list is returned on a failure code too, so callers such as reportCurrentLog check
		  // its result code themselves.
		  return (appStrategyInfoList);
		
	}	
}
