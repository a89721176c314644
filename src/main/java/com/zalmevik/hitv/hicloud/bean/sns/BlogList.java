/*
 * Response bean adding a blog count and a raw list of blog entries to the BaseInfo fields.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取博文列表的实体<br>
 */
public class BlogList extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -3633898094664828968L;

	// 博文数目
	private int blogCount;
	// 博文信息
	private List blogInfos;

	/**
	 * Returns the stored count, which is set separately and never checked against the size of
	 * blogInfos.
	 */
	public int getBlogCount() {
		return blogCount;
	}

	public void setBlogCount(int blogCount) {
		this.blogCount = blogCount;
	}

	public List getBlogInfos() {
		return blogInfos;
	}

	public void setBlogInfos(List blogInfos) {
		this.blogInfos = blogInfos;
	}

}
