/*
 * Adds a list of BlogInfo entries to the shared ReplyInfo reply fields.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;
import java.util.List;

public class BlogStatusReply extends ReplyInfo implements Serializable {

	private static final long serialVersionUID = -7461637336932971728L;
	
	/**
	 * The platforms (BlogInfo); null until set.
	 */
	private List<BlogInfo> blogList;

	public List<BlogInfo> getBlogList() {
		return blogList;
	}

	/**
	 * Takes a raw List, so element types go unchecked until they are read as BlogInfo.
	 */
	public void setBlogList(List blogList) {
		this.blogList = blogList;
	}
}
