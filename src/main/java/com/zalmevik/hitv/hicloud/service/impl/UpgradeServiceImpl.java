/*
 * Asks the update server whether a newer version of an app exists: the query is signed, sent as
 * one GET and its answer parsed by UpgradeReplyParser.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.UpgradeReplyParser;
import com.zalmevik.hitv.hicloud.service.UpgradeService;

import java.io.IOException;
import java.util.HashMap;

public class UpgradeServiceImpl extends UpgradeService {
	private static volatile UpgradeService instance;

	protected UpgradeServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * One shared instance: the first call's info builds it, with the constructor chain running
	 * refresh, and each later call refreshes it with the new info.
	 */
	public static UpgradeService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (UpgradeServiceImpl.class) {
				if (instance == null) {
					instance = new UpgradeServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	@Override
	public AppUpgradeReply checkAppUpgrade(String packageName, String versionCode, String countryCode, String channelId) {
		HashMap params = new HashMap();
		params.put("packageName", packageName);
		params.put("versionCode", versionCode);
		params.put("countryCode", countryCode);
		params.put("channelId", channelId);
		params.put("accessToken", getHiSDKInfo().getToken());
		// Signing adds the common values and a sign over all of them, accessToken included, so
		// every value must be put in before this call.
		signParams(params);
		String data = HiCloudHttpClient.get(buildActionUrl("upgrade/check_app_upgrade", params), "UTF-8");
		try {
			// A parse failure is logged and gives null.
			return UpgradeReplyParser.parseAppUpgradeReply(data);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
