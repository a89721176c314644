/*
 * Holds one update answer as UpgradeReplyParser builds it: a plain Serializable bean whose setters
 * store each value and whose getters return it, with no checks.
 */
package com.zalmevik.hitv.hicloud.bean.upgrade;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import java.io.Serializable;

/**
 * The update server's answer: reply 0 ok / 1 error (error set); updateFlag 0 none, 1 optional,
 * 2 forced; the new version, its size, download URL and description.
 */
public class AppUpgradeReply implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled with getInt, so an answer with no reply element gives 0 here, the same value an
	 * explicit 0 would give.
	 */
	private int reply;
	/**
	 * Null unless the answer had an error_code element; an empty error_code element still creates
	 * it, with an empty code.
	 */
	private ErrorInfo error;
	private int updateFlag;
	private int versionCode;
	private String versionName;
	/**
	 * Long because the parser reads size with getLong, so sizes past the int range still fit; a
	 * missing size gives 0.
	 */
	private long size;
	private String downloadUrl;
	private String desc;

	public int getReply() {
		return reply;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public ErrorInfo getError() {
		return error;
	}

	public void setError(ErrorInfo error) {
		this.error = error;
	}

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

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
