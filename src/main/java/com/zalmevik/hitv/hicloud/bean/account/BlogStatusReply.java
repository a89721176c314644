package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;
import java.util.List;

public class BlogStatusReply extends ReplyInfo implements Serializable {

	private static final long serialVersionUID = -7461637336932971728L;
	
	/**
	 * Raw list; element types are unchecked and it stays null until set.
	 */
	private List blogList;

	public List getBlogList() {
		return blogList;
	}

	public void setBlogList(List blogList) {
		this.blogList = blogList;
	}
}
