/*
 * Process-wide static holder for the session and its settings: the signed-on user, customer
 * details, a logoff flag, device id, app key and secret, an order string and the two service
 * clients. None of it is synchronized, and values change only through the setters. setDomainName
 * must run before intGlobal, because intGlobal reads domainName once when it builds the SDK info.
 * getAccountService and getRechargeService return null until intGlobal has run.
 */
package com.zalmevik.hitv.hicloud.account.common;

import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.RechargeService;

public class Global {
	private static SignonInfo signon;
	private static CustomerInfo customerInfo;
	private static boolean hasLogOff = false;
	private static String deviceId;
	private static AccountService service;
	private static RechargeService rechargeService;
	private static String domainName;
	private static String appSecret;
	private static String appKey;
	private static String order;

	/**
	 * Each call builds new AccountService and RechargeService instances and replaces the earlier
	 * ones. Only the domain name is copied into HiSDKInfo; appKey and appSecret are not passed
	 * here.
	 */
	public static void intGlobal() {

		HiSDKInfo sdkInfo = new HiSDKInfo();
		sdkInfo.setDomainName(domainName);
		service = new AccountService(sdkInfo);
		rechargeService = HiCloudServiceFactory.getRechargeService(sdkInfo);
	}

	public static void setSignonInfo(SignonInfo signonInfo) {
		signon = signonInfo;
	}

	public static SignonInfo getSignonInfo() {
		return signon;
	}

	/**
	 * Returns null rather than throwing when no sign-on has been stored.
	 */
	public static String getLoginName() {
		return signon == null ? null : signon.getName();
	}

	public static CustomerInfo getCustomerInfo() {
		return customerInfo;
	}

	public static void setCustomerInfo(CustomerInfo customerInfo) {
		Global.customerInfo = customerInfo;
	}

	/**
	 * The flag starts false and stays as set until this is called again.
	 */
	public static void setLogOff(boolean f) {
		hasLogOff = f;
	}

	public static boolean hasLogOff() {
		return hasLogOff;
	}

	public static void setDeviceId(String deviceId) {
		Global.deviceId = deviceId;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static AccountService getAccountService() {
		return service;
	}

	public static RechargeService getRechargeService() {
		return rechargeService;
	}

	public static String getDomainName() {
		return domainName;
	}

	public static void setDomainName(String domain) {
		domainName = domain;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppKey(String appkey) {
		appKey = appkey;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	public static void setAppSecret(String key) {
		appSecret = key;
	}

	public static String getOrder() {
		return order;
	}

	public static void setOrder(String order) {
		Global.order = order;
	}
}
