/*
 * Holds what a sign-on returns: the token, its creation time as a long and expire time as an int,
 * the subscriber and customer ids, and a signatureVerified code. The reply code and error come
 * from ReplyInfo.
 */
package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of a user sign-on, register or token refresh.
 */
public class SignonReplyInfo extends ReplyInfo {
	private static final long serialVersionUID = 1L;
	private String token;
	private long tokenCreateTime;
	private int tokenExpireTime;
	/**
	 * Both ids are Integer objects that start at 0 rather than null. A setter given null makes the
	 * matching getter return null.
	 */
	private Integer subscriberId = 0;
	private Integer customerId = 0;
	private int signatureVerified;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getTokenCreateTime() {
		return tokenCreateTime;
	}

	public void setTokenCreateTime(long tokenCreateTime) {
		this.tokenCreateTime = tokenCreateTime;
	}

	public int getTokenExpireTime() {
		return tokenExpireTime;
	}

	public void setTokenExpireTime(int tokenExpireTime) {
		this.tokenExpireTime = tokenExpireTime;
	}

	public Integer getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Integer subscriberId) {
		this.subscriberId = subscriberId;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public int getSignatureVerified() {
		return signatureVerified;
	}

	public void setSignatureVerified(int signatureVerified) {
		this.signatureVerified = signatureVerified;
	}
}
