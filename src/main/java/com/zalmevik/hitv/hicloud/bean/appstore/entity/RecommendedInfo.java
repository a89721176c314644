/*
 * Describes one recommended entry as plain Serializable fields behind getters and setters; nothing
 * here derives one field from another or checks that they agree.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * One recommendation of a page: an app, category or album (recommendedType) at a position.
 */
public class RecommendedInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long id, so it can hold values beyond int range, unlike versionCode and objectCount.
	 */
	private long id;
	private String name;
	private int objectCount;
	private String pictureUrl;
	private int playMode;
	/**
	 * A String here, unlike the int positionCode of AppStoreActivityInfo, so compare it with
	 * equals.
	 */
	private String positionCode;
	/**
	 * An int with no constants defined for its values; an entry never set reads 0.
	 */
	private int recommendedType;
	/**
	 * packageName and versionCode are independent of recommendedType here; nothing clears them
	 * when the type changes.
	 */
	private String packageName;
	private int versionCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getObjectCount() {
		return objectCount;
	}

	public void setObjectCount(int objectCount) {
		this.objectCount = objectCount;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public int getRecommendedType() {
		return recommendedType;
	}

	public void setRecommendedType(int recommendedType) {
		this.recommendedType = recommendedType;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
