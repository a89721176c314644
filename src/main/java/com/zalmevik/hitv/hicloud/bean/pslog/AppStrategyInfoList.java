/*
 * Response bean for an app distribution strategy request, carrying a result code, log settings, a
 * total switch and a raw list of strategy entries beyond the BaseInfo fields. Every value is kept
 * as a String exactly as set, with no parsing or validation.
 */
package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 应用分发策略响应的实体<br>
 */
public class AppStrategyInfoList extends BaseInfo implements Serializable {

	private static final long serialVersionUID = 3646995369478537788L;

	// 结果码
	private String resultCode;
	private String logVersion;
	private String duration;
	private String fileSize;
	// 总开关
	private String totalSwitch;

	/**
	 * Untyped list whose element type is decided by whoever fills it, so callers must cast each
	 * element.
	 */
	private List appStrategyList;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getLogVersion() {
		return logVersion;
	}

	public void setLogVersion(String logVersion) {
		this.logVersion = logVersion;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getTotalSwitch() {
		return totalSwitch;
	}

	public void setTotalSwitch(String totalSwitch) {
		this.totalSwitch = totalSwitch;
	}

	public List getAppStrategyList() {
		return appStrategyList;
	}

	public void setAppStrategyList(List appStrategyList) {
		this.appStrategyList = appStrategyList;
	}

}
