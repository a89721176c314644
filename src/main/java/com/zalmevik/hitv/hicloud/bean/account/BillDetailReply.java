package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of the bill detail query.
 */
public class BillDetailReply extends ReplyInfo {
	private static final long serialVersionUID = 1L;
}
