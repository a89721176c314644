/*
 * Describes one third-party platform by id, name and icon, along with a status code, the bound
 * user's name and the file types the platform accepts.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

/**
 * One third-party platform of the bind list; status 1 is bound (userName then names the account).
 */
public class BlogInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int blogId;
	private String blogName;
	private String blogIcon;
	private int status;
	private String userName;
	private String[] fileTypes;

	public int getBlogId() {
		return blogId;
	}

	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}

	public String getBlogName() {
		return blogName;
	}

	public void setBlogName(String blogName) {
		this.blogName = blogName;
	}

	public String getBlogIcon() {
		return blogIcon;
	}

	public void setBlogIcon(String blogIcon) {
		this.blogIcon = blogIcon;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the stored array itself, so a caller that changes an element changes this BlogInfo
	 * too. setFileTypes likewise keeps the caller's array rather than a copy.
	 */
	public String[] getFileTypes() {
		return fileTypes;
	}

	public void setFileTypes(String[] fileTypes) {
		this.fileTypes = fileTypes;
	}
}
