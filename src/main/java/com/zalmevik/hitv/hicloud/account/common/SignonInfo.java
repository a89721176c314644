/*
 * Wraps a sign-on reply together with the name used to sign on and the local time the wrapper was
 * created. The reply, token, expiry, error and ids are read straight through from the wrapped
 * reply, and a sign-on flag is kept alongside.
 */
package com.zalmevik.hitv.hicloud.account.common;

import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;
import java.util.Date;

public class SignonInfo implements Serializable {
	private static final long serialVersionUID = 5063679830115320827L;
	private SignonReplyInfo proxy;
	private String name;
	private Date loginTime;
	private int signonFlag;

	public String getName() {
		return name;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * loginTime comes from the device clock at construction. The constructor accepts a null reply,
	 * in which case every delegating getter throws.
	 */
	public SignonInfo(SignonReplyInfo proxy, String phone) {
		this.proxy = proxy;
		name = phone;
		loginTime = new Date();
	}

	/**
	 * Returns null for a null reply, so callers must check the result before use.
	 */
	public static SignonInfo fromSignonReplyInfo(SignonReplyInfo proxy, String phone) {
		if (proxy != null) {
			return new SignonInfo(proxy, phone);
		}
		return null;
	}

	public int getReply() {
		return proxy.getReply();
	}

	public String getToken() {
		return proxy.getToken();
	}

	public int getTokenExpireTime() {
		return proxy.getTokenExpireTime();
	}

	public ErrorInfo getError() {
		return proxy.getError();
	}

	public Integer getSubscriberId() {
		return proxy.getSubscriberId();
	}

	public Integer getCustomerId() {
		return proxy.getCustomerId();
	}

	/**
	 * Defaults to 0 and changes only through setSignonFlag.
	 */
	public int getSignonFlag() {
		return signonFlag;
	}

	public void setSignonFlag(int signonFlag) {
		this.signonFlag = signonFlag;
	}
}
