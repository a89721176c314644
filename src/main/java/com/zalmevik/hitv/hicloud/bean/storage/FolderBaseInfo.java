package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A storage folder's base data; nothing reads more than its error.
 */
public class FolderBaseInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
