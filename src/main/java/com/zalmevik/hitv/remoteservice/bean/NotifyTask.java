/*
 * Mutable data bean for one pending notification to the remote service. It carries the app's
 * identity, size, versions, package, icon and developer, the action taken, and who took it and
 * when. It can be filled field by field through the empty constructor and setters, or in one step
 * through the full constructor, which takes every field in declaration order.
 */
package com.zalmevik.hitv.remoteservice.bean;

/**
 * 待通知远端服务的任务操作：一行 NotifyTask 表记录，actionType 为 0 开始下载到 7 卸载
 */
public class NotifyTask {

	/**
	 * Set only through the full constructor; no accessor reads or writes it.
	 */
	private long taskId;
	private long appId;
	private String appName;
	/**
	 * Kept as a long; this class does not interpret its unit.
	 */
	private long appSize;
	private String appVersion;
	/**
	 * Stored separately from appVersion; the two strings are never compared or derived from each
	 * other here.
	 */
	private String apkVersion;
	private String appPackName;
	private String appIconUrl;
	private String developer;
	/**
	 * Stored as a plain int; nothing here checks that it falls within 0 to 7.
	 */
	private int actionType;
	private String loginName;
	/**
	 * Boxed, so it can be null, while the primitive ids default to 0.
	 */
	private Long subscriberId;
	/**
	 * Kept as a long; this class does not interpret it.
	 */
	private long createDate;

	public NotifyTask() {
	}

	/**
	 * Parameters follow field order; several adjacent Strings share a type, so passing two of them
	 * in swapped order still compiles.
	 */
	public NotifyTask(long taskId, long appId, String appName, long appSize, String appVersion, String apkVersion, String appPackName, String appIconUrl, String developer, int actionType, String loginName, Long subscriberId, long createDate) {
		this.taskId = taskId;
		this.appId = appId;
		this.appName = appName;
		this.appSize = appSize;
		this.appVersion = appVersion;
		this.apkVersion = apkVersion;
		this.appPackName = appPackName;
		this.appIconUrl = appIconUrl;
		this.developer = developer;
		this.actionType = actionType;
		this.loginName = loginName;
		this.subscriberId = subscriberId;
		this.createDate = createDate;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getAppPackName() {
		return appPackName;
	}

	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public void setAppIconUrl(String appIconUrl) {
		this.appIconUrl = appIconUrl;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setSubscriberId(Long subscriberId) {
		this.subscriberId = subscriberId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
}
