/*
 * Carries the recharge settings reply as plain fields, not Serializable and with no base class;
 * status and errorInfo are set independently.
 */
package com.zalmevik.hitv.hicloud.bean.recharge;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

/**
 * Recharge settings: status "0" when loaded, the present plan's text and the amount limits (in thousandths).
 */
public class PaymentInfo {
	private String status;
	private ErrorInfo errorInfo;
	private String planContent;
	/**
	 * Limits are ints in thousandths, so 1500 means 1.5 units; nothing here checks that minAmount
	 * is at most maxAmount.
	 */
	private int maxAmount;
	private int minAmount;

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

	public String getPlanContent() {
		return planContent;
	}

	public void setPlanContent(String planContent) {
		this.planContent = planContent;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public int getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}
}
