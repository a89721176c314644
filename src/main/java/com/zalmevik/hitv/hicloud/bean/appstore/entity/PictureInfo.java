/*
 * Pairs a picture's name with its URL as two String fields, both null until set; no check is made
 * that the URL is well formed.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * A named picture.
 */
public class PictureInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pictureName;
	private String pictureUrl;

	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
