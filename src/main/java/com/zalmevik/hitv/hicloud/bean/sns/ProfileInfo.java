package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * An SNS profile; nothing reads more than its error.
 */
public class ProfileInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
