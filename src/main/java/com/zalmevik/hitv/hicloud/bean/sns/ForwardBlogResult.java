package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The answer to a forwarded blog; nothing reads more than its error.
 */
public class ForwardBlogResult extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
