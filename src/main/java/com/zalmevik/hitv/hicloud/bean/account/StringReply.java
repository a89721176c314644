package com.zalmevik.hitv.hicloud.bean.account;

/**
 * A reply that carries one string result (the bound user's name for a blog binding).
 */
public class StringReply extends ReplyInfo {
	private static final long serialVersionUID = 1L;
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
