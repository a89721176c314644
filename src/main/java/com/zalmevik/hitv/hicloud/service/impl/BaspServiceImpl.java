/*
 * Fetches the application service domain from the cloud and parses the XML reply into a
 * DomainReplyInfo. The request combines fixed message fields with the token, version and language
 * read from the shared SDK info that getInstance stores. The reply is sent as a single UTF-8 GET.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.DomainReplyParser;
import com.zalmevik.hitv.hicloud.service.BaspService;

import java.io.IOException;
import java.util.HashMap;

public class BaspServiceImpl extends BaspService {
	
	private static volatile BaspService instance;
    
	protected BaspServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}
	
	/**
	 * Creates the shared instance on the first call and refreshes it on later calls. Every call
	 * then stores the argument with setHiSDKInfo, so the latest info wins.
	 */
	public static synchronized BaspService getInstance(HiSDKInfo hiSDKInfo) {

		if (instance == null) {
			synchronized (BaspServiceImpl.class) {
				if (instance == null) {
					instance = new BaspServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		instance.setHiSDKInfo(hiSDKInfo);
		return instance;
	}

	@Override
	public DomainReplyInfo getAppServiceDomain(String appVersion) {
		HashMap params = new HashMap();
		params.put("appVersion", appVersion);
		params.put("accessToken", getHiSDKInfo().getToken());
		params.put("msgVersion", "513");
		params.put("msgType", "256");
		params.put("msgId", "66");
		params.put("version", getHiSDKInfo().getVersion());
		// Seconds, not milliseconds: 1234567890123 ms becomes "1234567890".
		params.put("timeStamp", String.valueOf(System.currentTimeMillis()/1000));
		params.put("format", String.valueOf(0));
		params.put("languageId", getHiSDKInfo().getLanguageId());
		
		String url = buildUrl("pds/getAppServiceDomain", params);
		String result = HiCloudHttpClient.get(url, "UTF-8");
		Log.d("TEST", "xml is " + result);
		// Stays null when parsing throws IOException.
		DomainReplyInfo replyInfo = null;
		try {
			replyInfo = DomainReplyParser.parse(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return replyInfo;
	}
}
