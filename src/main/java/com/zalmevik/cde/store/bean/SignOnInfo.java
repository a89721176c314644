/*
 * Holds one sign-on result as a plain mutable bean: each getter returns the field as the matching
 * setter stored it, with no checks. Callers read loginStatus first to pick the case, then
 * loginName, subscriberId, token or errorInfo.
 */
package com.zalmevik.cde.store.bean;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

/**
 * The store's view of a sign-on: login status "0" signed on with a name, "2" signed on without
 * one, "1" failed (errorInfo then tells why).
 */
public class SignOnInfo {
	private String loginStatus;
	private String loginName;
	private String subscriberId;
	private String token;
	/**
	 * An int, so it is 0 until set; the bean does no unit conversion.
	 */
	private int tokenValidateTime;
	private ErrorInfo errorInfo;
	public String getLoginStatus() {
		return loginStatus;
	}
	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getSubscriberId() {
		return subscriberId;
	}
	public void setSubscriberId(String subscriberId) {
		this.subscriberId = subscriberId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getTokenValidateTime() {
		return tokenValidateTime;
	}
	public void setTokenValidateTime(int tokenValidateTime) {
		this.tokenValidateTime = tokenValidateTime;
	}
	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(ErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}
}
