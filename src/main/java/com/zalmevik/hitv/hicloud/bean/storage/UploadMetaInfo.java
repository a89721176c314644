package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The storage server's upload metadata answer; nothing reads more than its error.
 */
public class UploadMetaInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
