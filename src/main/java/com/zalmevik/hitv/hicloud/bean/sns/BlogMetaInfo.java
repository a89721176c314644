package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A blog entry's metadata; nothing reads more than its error.
 */
public class BlogMetaInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
