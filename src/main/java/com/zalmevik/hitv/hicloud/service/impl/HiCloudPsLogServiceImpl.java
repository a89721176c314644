/*
 * Reports personalisation and log data to the cloud, fetches log strategies, and parses each XML
 * reply with PsLogXmlParser into a result bean. Most calls POST to a URL from buildBaseUrl, with
 * buildCommonParams merged into the caller's map. The two strategy queries instead put everything
 * into the query string through buildRequestUrl and use GET, and reportException does both. A
 * parse failure is printed and turns into a null return. The singleton's SDK info supplies the
 * domain and common fields for every request.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.StrategyInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.PsLogXmlParser;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HiCloudPsLogServiceImpl extends HiCloudPsLogService {
	private static volatile HiCloudPsLogService instance;
    
	
	protected HiCloudPsLogServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * Adds nothing to the parent's initialisation.
	 */
	@Override
	protected void initParams() {
		super.initParams();
	}
	
	protected String buildBaseUrl(String apiPath) {
		HiSDKInfo hiSDKInfo = getHiSDKInfo();
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(hiSDKInfo.getDomainName()).append("/")
				.append(apiPath);
		return sb.toString();
	}

	protected String buildRequestUrl(String apiPath, Map paramMap) {
		
		HiSDKInfo hiSDKInfo = getHiSDKInfo();
		StringBuilder sb1 = new StringBuilder();
		sb1.append("languageId")
				.append("=").append(hiSDKInfo.getLanguageId())
				.append("&").append("version")
				.append("=").append(hiSDKInfo.getVersion())
				.append("&").append("accessToken")
				.append("=").append(hiSDKInfo.getToken())
				.append("&").append("format")
				.append("=").append(hiSDKInfo.getFormat())
				.append("&").append("sign")
				.append("=").append(hiSDKInfo.getSign())
				.append("&").append("timeStamp")
				.append("=").append(hiSDKInfo.getTimeStamp());
		
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(hiSDKInfo.getDomainName()).append("/").append(apiPath).append("?");
		// With a null map, the query holds only the SDK fields.
		if (paramMap != null) {
			Iterator iter = paramMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String) entry.getKey();
				String val = (String) entry.getValue();
				try {
					if (val == null)
						val = "";
					else {
						val = URLEncoder.encode(val, "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				sb.append(key).append("=").append(val)
						.append("&");
			}
		}
		sb.append(sb1);
		return sb.toString();
	}
	
	/**
	 * 构建公共参数
	 */
	public HashMap buildCommonParams(){
		// timeStamp here is the current time in milliseconds, whereas buildRequestUrl sends the
		// stored getTimeStamp value. sign is copied from the SDK info, not computed here.
		HiSDKInfo hiSDKInfo = getHiSDKInfo();
		HashMap params = new HashMap();
		params.put("languageId", hiSDKInfo.getLanguageId());
		params.put("version", hiSDKInfo.getVersion());
		params.put("accessToken", hiSDKInfo.getToken());
		params.put("format", hiSDKInfo.getFormat());
		params.put("sign", hiSDKInfo.getSign());
		params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
		return params;
	}

	/**
	 * Creates the shared instance once under the class lock; later calls only refresh it with the
	 * new info.
	 */
	public static HiCloudPsLogService getInstance(HiSDKInfo hiSDKInfo){
		
		if (instance == null) {
			synchronized (HiCloudPsLogServiceImpl.class) {
				if (instance == null) {
					instance = new HiCloudPsLogServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}
	
   /**
    * 云个性化 - ps注册
    */
	@Override
	public PsRegisterInfo psRegister(HashMap paramsMap) {
		// 1.构建基础URL：
		String baseUrl = buildBaseUrl("ps/register");

		// Merges into the caller's map in place, so the caller sees the common fields afterwards
		// and any key it set with the same name is overwritten. A null map throws
		// NullPointerException.
		paramsMap.putAll(buildCommonParams());

		// 3.请求接口，并且返回接口数据
		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);

		System.out.println("HiCloudPsLogService : psRegister xml is : " + result);

		PsRegisterInfo psRegisterInfo = null;
		try {
			// Only IOException is caught here, while the other methods catch every Exception; in
			// both cases a failure leaves null.
			psRegisterInfo = PsLogXmlParser.parseRegister(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return psRegisterInfo;
	}

   /**
    * 云个性化 - 心跳上报
    */
	@Override
	public HeartbeatInfo reportHeartbeat(HashMap paramsMap) {
		String baseUrl = buildBaseUrl("ps/report_heartbeat");

		// Same merge and POST as psRegister, with parse errors reduced to a null result.
		paramsMap.putAll(buildCommonParams());

		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);
		HeartbeatInfo heartbeatInfo = null;
		try {
			heartbeatInfo = PsLogXmlParser.parseHeartbeat(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return heartbeatInfo;
	}

   /**
    * 云个性化 - 行为数据上报
    */
	@Override
	public StatusInfo reportBehavior(HashMap paramsMap) {
		String baseUrl = buildBaseUrl("ps/report_behavior");

		paramsMap.putAll(buildCommonParams());

		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = PsLogXmlParser.parseStatus(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

   /**
    * 云个性化 - 批量行为数据上报
    */
	@Override
	public StatusInfo reportBatchBehavior(HashMap paramsMap) {
		String baseUrl = buildBaseUrl("ps/report_batch_behavior");
		paramsMap.putAll(buildCommonParams());

		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = PsLogXmlParser.parseStatus(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

   /**
    * 云个性化 - 应用信息上报
    */
	@Override
	public StatusInfo reportApp(HashMap paramsMap) {
		String baseUrl = buildBaseUrl("ps/report_app");
		paramsMap.putAll(buildCommonParams());

		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);
		StatusInfo statusInfo = null;
		try {
			statusInfo = PsLogXmlParser.parseStatus(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

   /**
    * 日志策略获取
    */
	@Override
	public StrategyInfo getStrategy(HashMap paramsMap) {
		String baseUrl = buildRequestUrl("log/get_strategy", paramsMap);
		// Every field travels in the URL, so nothing is posted and paramsMap is not modified.
		String result = HiCloudHttpClient.get(baseUrl, null);

		StrategyInfo strategyInfo = null;
		try {
			strategyInfo = PsLogXmlParser.parseStrategy(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strategyInfo;
	}

	/**
    * 终端日志上报
    */
	@Override
	public ReportLogInfo reportTerminal(HashMap paramsMap) {
		String baseUrl = buildBaseUrl("log/report_terminal");
		paramsMap.putAll(buildCommonParams());

		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);
		ReportLogInfo reportLogInfo = null;
		try {
			reportLogInfo = PsLogXmlParser.parseReportLog(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reportLogInfo;
	}

	/**
	 * 日志策略集合获取
	 */
	@Override
	public AppStrategyInfoList getAppStrategyInfoList(HashMap paramsMap) {
		// Same GET flow as getStrategy, parsed into a list of strategies.
		String baseUrl = buildRequestUrl("log/get_strategy_all", paramsMap);
		String result = HiCloudHttpClient.get(baseUrl, null);

		AppStrategyInfoList appStrategyInfoList = null;
		try {
			appStrategyInfoList =  PsLogXmlParser.parseAppStrategyList(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appStrategyInfoList;
	}

   /**
    * APP端异常上报
    */
	@Override
	public ReportLogInfo reportException(HashMap paramsMap) {
		// The URL is built before the merge, so its query holds the caller's entries plus the SDK
		// fields. The POST body below also carries buildCommonParams.
		String baseUrl = buildRequestUrl("log/report_exception", paramsMap);

		paramsMap.putAll(buildCommonParams());
		String result = HiCloudHttpClient.post(baseUrl, null, paramsMap);
		ReportLogInfo reportLogInfo = null;
		try {
			reportLogInfo = PsLogXmlParser.parseException(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reportLogInfo;
	}
}
