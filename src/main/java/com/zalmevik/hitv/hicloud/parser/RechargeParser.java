/*
 * Copies billing answers into their beans using AccountReplyParser's Fields. Status is kept as
 * text, no reply element is read, and the error comes from a local helper rather than fill.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PayResult;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;

import java.io.IOException;

/**
 * Reads the billing server's XML replies (status, error_code, error_name and the reply's own
 * fields, as AccountReplyParser reads them). An empty answer gives null.
 */
public class RechargeParser {

	/**
	 * Returns null when the answer names no error, so setErrorInfo receives either a full
	 * ErrorInfo or null.
	 */
	private static ErrorInfo error(AccountReplyParser.Fields f) {
		if (!f.values.containsKey("error_code")) {
			return null;
		}
		ErrorInfo error = new ErrorInfo();
		error.setErrorCode(f.get("error_code"));
		error.setErrorName(f.get("error_name"));
		return error;
	}

	public static PaymentInfo parsePaymentInfo(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) return null;
		PaymentInfo info = new PaymentInfo();
		info.setStatus(f.get("status"));
		info.setErrorInfo(error(f));
		info.setPlanContent(f.get("planContent"));
		// Amounts are whole numbers read with getInt; a missing one gives 0, and a decimal such as
		// "9.5" throws NumberFormatException.
		info.setMaxAmount(f.getInt("maxAmount"));
		info.setMinAmount(f.getInt("minAmount"));
		return info;
	}

	public static RechargeResult parseRechargeResult(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) return null;
		RechargeResult result = new RechargeResult();
		result.setStatus(f.get("status"));
		result.setErrorInfo(error(f));
		return result;
	}

	public static RechargeResult parseAliPayChannelUrl(String data) throws IOException {
		// The Alipay channel answer is read as a plain recharge result: status and error only.
		return parseRechargeResult(data);
	}

	public static PayResult parsePayResult(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) return null;
		PayResult result = new PayResult();
		result.setStatus(f.get("status"));
		result.setErrorInfo(error(f));
		return result;
	}
}
