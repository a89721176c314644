/*
 * Holds one comment's id, text, author, creation time and vote counts as plain getter and setter
 * pairs with no validation, Serializable with a fixed serialVersionUID.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * One comment on an app.
 */
public class AppComments implements Serializable {

	private static final long serialVersionUID = 1L;

	private int commentId;
	private String commentContent;
	private String createdBy;
	/**
	 * A long, unlike the other numbers here; its unit is not fixed by this class, so check where
	 * the value comes from before converting it.
	 */
	private long createdDate;
	/**
	 * Vote counts are ints that default to 0 and accept any value, negatives included.
	 */
	private int thumbsUp;
	private int thumbsDown;

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public int getThumbsUp() {
		return thumbsUp;
	}

	public void setThumbsUp(int thumbsUp) {
		this.thumbsUp = thumbsUp;
	}

	public int getThumbsDown() {
		return thumbsDown;
	}

	public void setThumbsDown(int thumbsDown) {
		this.thumbsDown = thumbsDown;
	}
}
