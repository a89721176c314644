/*
 * Response bean adding a String comment count and a raw comment list to the BaseInfo fields.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取C端应用博文评论列表的响应实体<br>
 */
public class DesignCommentList extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -6825655706719035063L;
	/**
	 * Exposed through setCommentCnt and getCommentCnt, so the bean property name differs from this
	 * field name.
	 */
	private String cnt;
	private List commentList;

	public void setCommentCnt(String commentCnt) {
		this.cnt = commentCnt;
	}

	public String getCommentCnt() {
		return cnt;
	}

	public List getCommentList() {
		return commentList;
	}

	public void setCommentList(List commentList) {
		this.commentList = commentList;
	}

}
