/*
 * A singleton client of the ad engine: each raw getter sends one GET for its action with the
 * caller's map as parameters and returns the answer text, read in getEncode(). getAdAuthResultInfo
 * alone parses its answer into a bean, and getInstance keeps one shared instance, refreshing it
 * with each later caller's info.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.PsLogXmlParser;
import com.zalmevik.hitv.hicloud.service.AdEngineService;

import java.io.IOException;
import java.util.HashMap;

/**
 * The ad engine's client: each call is the EPG interface's action of the same name; the raw
 * answers are handed back as they come, the authorisation answer is parsed.
 */
public class AdEngineServiceImpl extends AdEngineService {
	private static volatile AdEngineService instance;

	protected AdEngineServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * Double-checked creation on the volatile field: the first call builds the instance from its
	 * info, and any later call reuses it and pushes its own info through refresh, so the latest
	 * caller's settings apply to everyone.
	 */
	public static AdEngineService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (AdEngineServiceImpl.class) {
				if (instance == null) {
					instance = new AdEngineServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	@Override
	public String getAdLinkInfo(HashMap map) {
		return HiCloudHttpClient.get(buildUrlWithParams("getAdLinkInfo", map), getEncode());
	}

	@Override
	public String getAdStrategy(HashMap map) {
		return HiCloudHttpClient.get(buildUrlWithParams("getAdStrategy", map), getEncode());
	}

	@Override
	public String getAdContent(HashMap map) {
		return HiCloudHttpClient.get(buildUrlWithParams("getAdContent", map), getEncode());
	}

	@Override
	public String getResourceInfo(HashMap map) {
		return HiCloudHttpClient.get(buildUrlWithParams("getResourceInfo", map), getEncode());
	}

	@Override
	public AdAuthResultInfo getAdAuthResultInfo(String userId) {
		HashMap map = new HashMap();
		map.put("userId", userId);
		// The answer is read into a new AdAuthResultInfo; a read failure is logged and gives null.
		try {
			return PsLogXmlParser.read(HiCloudHttpClient.get(buildUrlWithParams("getAdAuthResultInfo", map), getEncode()),
					new AdAuthResultInfo());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
