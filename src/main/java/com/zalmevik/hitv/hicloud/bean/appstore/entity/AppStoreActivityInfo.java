/*
 * Holds one activity's name, target URL, picture and position as plain Serializable fields set and
 * read through getters and setters.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * One activity (promotion) of the activity server.
 */
public class AppStoreActivityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activityName;
	private String activityUrl;
	private String activityPicture;
	/**
	 * An int defaulting to 0 when never set; RecommendedInfo keeps its positionCode as a String,
	 * so the two do not compare directly.
	 */
	private int positionCode;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getActivityPicture() {
		return activityPicture;
	}

	public void setActivityPicture(String activityPicture) {
		this.activityPicture = activityPicture;
	}

	public int getPositionCode() {
		return positionCode;
	}

	public void setPositionCode(int positionCode) {
		this.positionCode = positionCode;
	}
}
