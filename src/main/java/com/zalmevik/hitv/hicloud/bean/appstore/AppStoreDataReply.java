package com.zalmevik.hitv.hicloud.bean.appstore;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.Serializable;

/**
 * Base of the store's answers: the error the server answered, null on success.
 */
public class AppStoreDataReply implements Serializable {

	private static final long serialVersionUID = 1L;

	private ErrorInfo errorInfo;

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(ErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	/** "0" when the answer carries no error, else "1". */
	public String getStatus() {
		return errorInfo == null ? "0" : "1";
	}
}
