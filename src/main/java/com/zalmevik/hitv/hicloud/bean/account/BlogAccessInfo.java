/*
 * Carries the result of a third-party authorization: an access token with its expireIn, the
 * platform's userId, userName and name, an extra snsInfoEx string, and bindCustomer. As a
 * ReplyInfo, it also holds the reply code and error, so these access fields sit next to the status
 * of the reply that carried them. Each field is a plain value with a getter and a setter; nothing
 * here checks or links them.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

/**
 * A third-party (SNS) account's access after authorization, and the customer bound to it (0: none).
 */
public class BlogAccessInfo extends ReplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String accessToken;
	private long expireIn;
	private String userId;
	private String userName;
	private String name;
	private String snsInfoEx;
	private int bindCustomer;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(long expireIn) {
		this.expireIn = expireIn;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSnsInfoEx() {
		return snsInfoEx;
	}

	public void setSnsInfoEx(String snsInfoEx) {
		this.snsInfoEx = snsInfoEx;
	}

	public int getBindCustomer() {
		return bindCustomer;
	}

	public void setBindCustomer(int bindCustomer) {
		this.bindCustomer = bindCustomer;
	}
}
