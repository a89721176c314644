package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The SNS server's answer to a share; nothing reads more than its error.
 */
public class ShareResultInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
