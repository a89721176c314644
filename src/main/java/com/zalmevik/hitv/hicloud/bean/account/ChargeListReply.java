package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of the recharge history query.
 */
public class ChargeListReply extends ReplyInfo {
	private static final long serialVersionUID = 1L;
}
