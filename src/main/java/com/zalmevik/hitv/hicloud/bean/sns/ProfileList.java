/*
 * Response bean for a default avatar query, adding a picture count and a raw list of avatar
 * pictures to the BaseInfo fields.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 查询默认头像列表<br>
 */
public class ProfileList extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 1985223054452512032L;

	// 头像图片数量
	private int profilePicCount;

	// 头像图片列表
	private List profilePictures;

	/**
	 * Returns the count as set; it is not recomputed from profilePictures.
	 */
	public int getProfilePicCount() {
		return profilePicCount;
	}

	public void setProfilePicCount(int profilePicCount) {
		this.profilePicCount = profilePicCount;
	}

	public List getProfilePictures() {
		return profilePictures;
	}

	public void setProfilePictures(List profilePictures) {
		this.profilePictures = profilePictures;
	}

}
