package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of the application sign-on: the app code that a user sign-on then presents.
 */
public class AppCodeReply extends ReplyInfo {
	private static final long serialVersionUID = 1L;
	private String code;
	private int signatureVerified;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getSignatureVerified() {
		return signatureVerified;
	}

	public void setSignatureVerified(int signatureVerified) {
		this.signatureVerified = signatureVerified;
	}
}
