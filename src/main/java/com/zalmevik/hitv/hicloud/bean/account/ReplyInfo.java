package com.zalmevik.hitv.hicloud.bean.account;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;

/**
 * Base of the account server's replies: reply 0 is success, 1 is failure with an error.
 */
public class ReplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int reply;
	private ErrorInfo error;

	public int getReply() {
		return reply;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		this.error = error;
	}
}
