package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of a deposit: the bill it opened.
 */
public class BillReply extends ReplyInfo {
	private static final long serialVersionUID = 1L;
	private String billId;

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}
}
