/*
 * Carries a payment reply's status and error; unlike the store beans it has no base class and does
 * not implement Serializable.
 */
package com.zalmevik.hitv.hicloud.bean.recharge;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

/**
 * Reply of an in-app payment: status "0" when paid.
 */
public class PayResult {
	private String status;
	private ErrorInfo errorInfo;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(ErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}
}
