package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.service.impl.UpgradeServiceImpl;

/**
 * The update server's service: asks whether a newer version of an app exists.
 */
public abstract class UpgradeService extends HiCloudBaseService {

	protected UpgradeService(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	public static UpgradeService getService(HiSDKInfo hiSDKInfo) {
		return UpgradeServiceImpl.getInstance(hiSDKInfo);
	}

	/**
	 * @return the server's answer, or null when it cannot be reached or read
	 */
	public abstract AppUpgradeReply checkAppUpgrade(String packageName, String versionCode, String countryCode, String channelId);
}
