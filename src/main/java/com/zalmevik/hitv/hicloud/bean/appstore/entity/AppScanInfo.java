package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * The result of one virus/ads scan of an app and the scanner's logo.
 */
public class AppScanInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String scanResult;
	private String scanerLogo;

	public String getScanResult() {
		return scanResult;
	}

	public void setScanResult(String scanResult) {
		this.scanResult = scanResult;
	}

	public String getScanerLogo() {
		return scanerLogo;
	}

	public void setScanerLogo(String scanerLogo) {
		this.scanerLogo = scanerLogo;
	}
}
