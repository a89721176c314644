/*
 * Holds two independent values beside the inherited AppStoreDataReply data: the raw result string
 * and the activityOn flag. Setting one never changes the other.
 */
package com.zalmevik.hitv.hicloud.bean.appstore;

/**
 * The activity server's device config: whether activities are shown.
 */
public class ActivityConfigReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private String result;
	private boolean activityOn;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isActivityOn() {
		return activityOn;
	}

	public void setActivityOn(boolean activityOn) {
		this.activityOn = activityOn;
	}
}
