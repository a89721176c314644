/*
 * Adds a raw bill list, null until setBillList is called, to the shared ReplyInfo reply fields.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;
import java.util.List;

public class BillListReply extends ReplyInfo implements Serializable {
	private static final long serialVersionUID = -6178679078338749877L;
	private List billList;

	public List getBillList() {
		return billList;
	}

	public void setBillList(List billList) {
		this.billList = billList;
	}
}
