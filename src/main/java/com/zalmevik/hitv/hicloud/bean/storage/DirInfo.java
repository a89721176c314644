package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A storage folder's answer; nothing reads more than its error.
 */
public class DirInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
