package com.zalmevik.hitv.hicloud.bean.recharge;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

/**
 * Reply of a recharge order or of the payment channel query: status "0" on success.
 */
public class RechargeResult {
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
