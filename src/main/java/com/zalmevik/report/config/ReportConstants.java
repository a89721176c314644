/*
 * Holds the application id and secret as mutable static strings.
 */
package com.zalmevik.report.config;

public class ReportConstants {
	
	
	public static String appId ="YOUR_APP_ID";
	
	public static String appSecret ="YOUR_APP_SECRET";

}
