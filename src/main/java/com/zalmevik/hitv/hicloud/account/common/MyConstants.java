/*
 * Shared constants: intent action strings for the account screens and broadcasts, server codes
 * that mean an invalid token or a wrong password, and a dialog delay value.
 */
package com.zalmevik.hitv.hicloud.account.common;

public class MyConstants {
	/**
	 * Senders and receivers must match these action strings exactly.
	 */
	public static final String NewProfileAction = "com.zalmevik.hitv.hicloud.account.UPDATE_PIC";
	public static final String NewCustomerAction = "com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER";
	public static final String LogoutAction = "com.zalmevik.hitv.hicloud.account.LOGOUT";
	public static final String LoginActivityAction = "com.zalmevik.hitv.hicloud.account.LOGIN.LIB";
	public static final String HomeActiviytAction = "com.zalmevik.hitv.hicloud.account.MAIN.LIB";
	public static final String LoginRegisterActivityAction = "com.zalmevik.hitv.hicloud.account.SIGNON.LIB";
	public static final String RegisterActivityAction = "com.zalmevik.hitv.hicloud.account.REGISTER.LIB";
	public static final String SelfServiceAccountActivityAction = "com.zalmevik.hitv.hicloud.account.CUSTOMER.LIB";
	public static final String RechargeAction = "com.zalmevik.hitv.hicloud.account.RECHARGE.LIB";

	/**
	 * The token codes are ints, while ErrorcodeMap keys and WRONG_PASSWORD_CODE are strings, so
	 * comparing them needs a conversion.
	 */
	public static final int INVALID_TOKEN_CODE1 = 100028; // Invalid token
	public static final int INVALID_TOKEN_CODE2 = 100027; // Invalid token
	public static final int INVALID_TOKEN_CODE3 = 100026; // Invalid token
	/**
	 * 100030 has no entry in ErrorcodeMap, so getErrorcode would show the generic error_code_999
	 * message for it.
	 */
	public static final int INVALID_TOKEN_CODE4 = 100030;
	public static final int INVALID_TOKEN_CODE5 = 202010;

	public static final String WRONG_PASSWORD_CODE = "202012"; // Wrong password

	public static final int DIALOG_DELAY_TIME = 2000;

}
