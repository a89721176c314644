/*
 * Holds a sign-on reply with a token, its create and expire times, a login name and subscriber and
 * customer ids, and converts it to a SignonReplyInfo according to the reply code inherited from
 * AppCodeReply.
 */
package com.zalmevik.hitv.hicloud.bean.account;

public class AppCodeSSO extends AppCodeReply{
	
	private static final long serialVersionUID = -3027003900276444469L;
	private String token;
	private long tokenCreateTime;
	private int tokenExpireTime ;
	
	private String loginName;
	private int subscriberId;
	private int customerId;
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
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public Integer getSubscriberId() {
		return subscriberId;
	}
	/**
	 * The Integer argument is unboxed into an int field, so passing null throws
	 * NullPointerException.
	 */
	public void setSubscriberId(Integer subscriberId) {
		this.subscriberId = subscriberId;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	/**
	 * Reply code 1 yields reply 1 with the error, and code 2 yields reply 0 with the token fields
	 * and the signature flag. Any other code returns null. loginName, subscriberId and customerId
	 * are never copied.
	 */
	public SignonReplyInfo toSignonReply()
	{
		SignonReplyInfo rt = null;
		if(getReply()==1)
		{
			rt= new SignonReplyInfo();
			rt.setReply(1);
			rt.setError(getError());
		}
		else if(getReply()==2)
		{
			rt= new SignonReplyInfo();
			rt.setReply(0);
			rt.setToken(token);
			rt.setTokenCreateTime(tokenCreateTime);
			rt.setTokenExpireTime(tokenExpireTime);
			rt.setSignatureVerified(getSignatureVerified());
		}
		return rt;
	}
}
