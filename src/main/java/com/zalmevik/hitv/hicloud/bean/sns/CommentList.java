package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * A blog's comment list; nothing reads more than its error.
 */
public class CommentList extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
