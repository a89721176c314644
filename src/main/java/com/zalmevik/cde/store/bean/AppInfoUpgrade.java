/*
 * Bundles a store AppInfo with display data for one app (name, size, picture URL, version text,
 * icon) and a local version code. The constructor fills every field and plain accessors read or
 * replace them, with no checks or derived values.
 */
package com.zalmevik.cde.store.bean;

import android.graphics.drawable.Drawable;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;

public class AppInfoUpgrade {
	AppInfo mInfo;
	String mName;
	long mAppsize;
	String mPicurl;
	String mVersion;
	Drawable appIcon;
	/**
	 * Whatever version code the caller passes in; nothing here compares it with mVersion.
	 */
	int localVersionCode;
		
	public int getLocalVersionCode() {
		return localVersionCode;
	}

	public void setLocalVersionCode(int localVersionCode) {
		this.localVersionCode = localVersionCode;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmAppsize(long mAppsize) {
		this.mAppsize = mAppsize;
	}

	public void setmPicurl(String mPicurl) {
		this.mPicurl = mPicurl;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setmVersion(String mVersion) {
		this.mVersion = mVersion;
	}

	public void setmInfo(AppInfo mInfo) {
		this.mInfo = mInfo;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public AppInfoUpgrade(AppInfo mInfo, String mName, long mAppsize,
			String mPicurl, Drawable appIcon, String mVersion, int localVersionCode) {
		super();
		this.mInfo = mInfo;
		this.mName = mName;
		this.mAppsize = mAppsize;
		this.mPicurl = mPicurl;
		this.mVersion = mVersion;
		this.appIcon = appIcon;
		this.localVersionCode = localVersionCode;
	}

	public AppInfo getAppInfo() {
		return this.mInfo;
	}

	public String getName() {
		return this.mName;
	}

	public long getAppSize() {
		return this.mAppsize;
	}

	/**
	 * Returns the picture URL that the constructor or setmPicurl stored, since no other URL field
	 * exists.
	 */
	public String getUrl() {
		return this.mPicurl;
	}

	public String getVersion() {
		return this.mVersion;
	}

}
