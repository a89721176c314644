/*
 * Describes one default avatar with a numeric id, sequence and group flag, a URL, a picture
 * sequence, a name, and a raw list of picture details. It matches ProfilePictureInfo field for
 * field, except that id, sequence and flag are ints here and Strings there, so moving data between
 * the two needs conversion.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;
import java.util.List;

/**
 * 默认头像<br>
 */
public class ProfilePicture implements Serializable {

	private static final long serialVersionUID = -5098231667807282665L;

	// 头像图片ID
	private int profilePicId;
	// 默认头像序号
	private int profileSeq;
	// 头像图片url
	private String picUrl;
	// 图片序号
	private String picSeq;
	// 头像图片名称
	private String profileName;
	// 默认头像分组标志
	private int defaultFlag;
	// 图片信息
	private List pictureInfos;

	/**
	 * An id that was never set reads as 0, since int fields default to zero.
	 */
	public int getProfilePicId() {
		return profilePicId;
	}

	public void setProfilePicId(int profilePicId) {
		this.profilePicId = profilePicId;
	}

	public int getProfileSeq() {
		return profileSeq;
	}

	public void setProfileSeq(int profileSeq) {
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

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public List getPictureInfos() {
		return pictureInfos;
	}

	public void setPictureInfos(List pictureInfos) {
		this.pictureInfos = pictureInfos;
	}

}
