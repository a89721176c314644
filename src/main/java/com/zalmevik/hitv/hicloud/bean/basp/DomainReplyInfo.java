package com.zalmevik.hitv.hicloud.bean.basp;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The service domain answer of the BASP server; nothing reads more than its error.
 */
public class DomainReplyInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
