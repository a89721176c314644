/*
 * Process-wide static state shared by the reporting classes: service domains and key names, the
 * four report file paths, upload gating flags, cached registration and strategy objects, and a
 * lazily built log service. Fields are plain statics; only strategyList and cloudLogService are
 * volatile.
 */
package com.zalmevik.report.state;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;

public class ReportGlobals {
	
	public static String contextKey = "context";;
	public static String tokenDomainNameKey = "tokenDomainName";
	public static String logDomainNameKey = "logDomainName";
	public static String appKeyName = "AppKey";
	public static String appSecretName = "AppSecret";
	public static String tokenDomain = "api.service.example:8080";
	public static String logDomain = "api.service.example:8080";
	public static String deviceIdKey = "deviceId";
	public static String appCodeKey = "appcode"; 
	public static String tokenAppCode = "YOUR_TOKEN_APP_CODE";
	public static String logAppCode = "YOUR_LOG_APP_CODE";
	
	public static boolean logEnabled = true;
	public static boolean tokenEnabled = true;

	public static String logDir="/data/data/com.zalmevik.log.report/files";
	public static String report1Path ="/data/data/com.zalmevik.log.report/files/report1.log";
	public static String report2Path ="/data/data/com.zalmevik.log.report/files/report2.log";
	public static String report3Path ="/data/data/com.zalmevik.log.report/files/report3.log";
	public static String report4Path ="/data/data/com.zalmevik.log.report/files/report4.log";
	/**
	 * Captures the four path fields at class init, so reassigning them later leaves this array
	 * unchanged; the other file arrays follow the same index order.
	 */
	public static String[] reportPaths = {report1Path, report2Path, report3Path, report4Path};
	public static boolean[] reportFileExists = {false, false, false, false};
	public static String[] reportFileNames =  {"report1.log", "report2.log", "report3.log", "report4.log"};
	public static String backupPath="/data/data/com.zalmevik.log.report/files/report_bak.log";
	/**
	 * In seconds: 3*60*60 = 10800, three hours.
	 */
	public static long reportIntervalSec=3*60*60;
	
	public static boolean logReportReady = false;
	
	public static String token=null;
	public static PsRegisterInfo registerInfo=null;
	public static HeartbeatInfo heartbeatInfo=null;
	public static boolean registered=false;
	public static boolean heartbeatStarted=false;
	public static boolean strategyLoaded=false;
	public static volatile AppStrategyInfoList strategyList=null;
	public static boolean strategyRequested=false;

	/**
	 * In bytes: 5*1024 = 5120, the size at which a report file counts as full, and also the copy
	 * buffer size.
	 */
	public static int bufferSize = 5 * 1024; 
	/**
	 * In milliseconds: 60*60*1000 = 3600000, one hour, the sleep between ReportTask passes.
	 */
	public static long reportInterval = 60 * 60 * 1000;
	
	/**
	 * Guard between size-triggered and periodic uploads; it is cleared while an upload runs or is
	 * being launched.
	 */
	public static boolean sizeReportAllowed = true;
	public static boolean reportSwitch = true;
	
	
	static HiSDKInfo tokenSdkInfo = new HiSDKInfo();
	static HiSDKInfo domainSdkInfo = new HiSDKInfo();
	
	private static volatile HiCloudPsLogService cloudLogService = null;
	
	
	/**
	 * Sets the token on both SDK info objects; the token field above is not touched.
	 */
	public static void setToken(String token) {
		tokenSdkInfo.setToken(token);
		domainSdkInfo.setToken(token);
	}

	/**
	 * Double-checked locking over a volatile field builds the service once; logDomain is read only
	 * then, so later changes to it are not applied.
	 */
	public static HiCloudPsLogService getCloudLogService() {
		if (cloudLogService == null) {
			synchronized(ReportGlobals.class) {
				if (cloudLogService == null) {					
					domainSdkInfo.setDomainName(logDomain);
					cloudLogService = HiCloudServiceFactory
							.getHiCloudPsLogService(domainSdkInfo);
				}
			}
		}
		return cloudLogService;
	}

}
