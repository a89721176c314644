package com.zalmevik.hitv.hicloud.bean.launcher;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The launcher server's content list answer; nothing reads more than its error.
 */
public class ContentList extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
