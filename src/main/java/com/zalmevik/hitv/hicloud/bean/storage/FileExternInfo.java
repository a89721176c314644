package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A stored file's extra data; nothing reads more than its error.
 */
public class FileExternInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
