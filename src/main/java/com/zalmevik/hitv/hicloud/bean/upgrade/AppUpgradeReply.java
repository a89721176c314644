package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.io.Serializable;

/**
 * The update server's answer to an upgrade check: updateFlag 0 means no upgrade, 1 an optional
 * and 2 a forced one, with the new version's code, name, notes, package URL and size.
 */
public class AppUpgradeReply extends ReplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int updateFlag;
	private int versionCode;
	private String versionName;
	private String desc;
	private String downloadUrl;
	private long size;

	public int getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(int updateFlag) {
		this.updateFlag = updateFlag;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
