package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The storage server's answer to a change of a file or folder; nothing reads more than its error.
 */
public class UpdateInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
