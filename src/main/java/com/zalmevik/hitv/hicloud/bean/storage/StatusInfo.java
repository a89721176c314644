package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A cloud call's plain status answer; nothing reads more than its error.
 */
public class StatusInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
