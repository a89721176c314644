package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A blog entry's web page part; nothing reads more than its error.
 */
public class WebPageBlogInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
