package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of the subscription password status query.
 */
public class OrderPasswordStatus extends ReplyInfo {
	private static final long serialVersionUID = 1L;
}
