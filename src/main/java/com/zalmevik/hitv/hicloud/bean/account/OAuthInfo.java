package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Reply of an OAuth grant.
 */
public class OAuthInfo extends ReplyInfo {
	private static final long serialVersionUID = 1L;
}
