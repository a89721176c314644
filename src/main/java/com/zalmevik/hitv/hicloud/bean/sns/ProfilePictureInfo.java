/*
 * Describes a default avatar group with the same fields as ProfilePicture, but every scalar is
 * held as a String, including the id, sequence and group flag. The nested pictureInfos list is
 * untyped, so its element type depends on what the caller stores.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;
import java.util.List;

/**
 * 默认头像组
 */
public class ProfilePictureInfo implements Serializable {

	private static final long serialVersionUID = -4310231617259755424L;

	// 头像图片ID
	private String profilePicId;
	// 默认头像序号
	private String profileSeq;
	// 头像图片url
	private String picUrl;
	// 图片序号
	private String picSeq;
	// 头像图片名称
	private String profileName;
	// 默认头像分组标志
	private String defaultFlag;
	// 头像信息
	private List pictureInfos;

	/**
	 * Fields that were never set read as null here rather than 0 as in ProfilePicture, so callers
	 * must check for null before parsing.
	 */
	public String getProfilePicId() {
		return profilePicId;
	}

	public void setProfilePicId(String profilePicId) {
		this.profilePicId = profilePicId;
	}

	public String getProfileSeq() {
		return profileSeq;
	}

	public void setProfileSeq(String profileSeq) {
		this.profileSeq = profileSeq;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPicSeq() {
		return picSeq;
	}

	public void setPicSeq(String picSeq) {
		this.picSeq = picSeq;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public List getPictureInfos() {
		return pictureInfos;
	}

	public void setPictureInfos(List pictureInfos) {
		this.pictureInfos = pictureInfos;
	}

}
