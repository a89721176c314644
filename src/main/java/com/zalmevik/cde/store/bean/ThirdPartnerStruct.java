/*
 * Holds one row of the partner routing table read by AppStoreThirdPartnerEntry: the URI host to
 * match, the activity class to open, which query parameters to forward, and sign-on settings.
 */
package com.zalmevik.cde.store.bean;

public class ThirdPartnerStruct {
	private String host;
	private String className;
	private String[] parameter;
	/**
	 * Defaults to false, so an entry only sends users to sign-on when this is set to true.
	 */
	private boolean isSignOnPopUp = false;
	private String backAction;
	private String broadAction;
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * Replaces a null array with an empty one, so callers can loop over its length without a null
	 * check.
	 */
	public String[] getParameter() {
		if(parameter==null)
			parameter = new String[0];
		return parameter;
	}
	public void setParameter(String[] parameter) {
		this.parameter = parameter;
	}
	public boolean isSignOnPopUp() {
		return isSignOnPopUp;
	}
	public void setSignOnPopUp(boolean isSignOnPopUp) {
		this.isSignOnPopUp = isSignOnPopUp;
	}
	public String getBackAction() {
		return backAction;
	}
	public void setBackAction(String backAction) {
		this.backAction = backAction;
	}
	public String getBroadAction() {
		return broadAction;
	}
	public void setBroadAction(String broadAction) {
		this.broadAction = broadAction;
	}
}
