package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The log server's answer to an uploaded log: status and resultCode "0" mean accepted, logUpdate
 * "1" asks the client to fetch the strategy again.
 */
public class ReportLogInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String status;
	private String resultCode;
	private String logUpdate;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getLogUpdate() {
		return logUpdate;
	}

	public void setLogUpdate(String logUpdate) {
		this.logUpdate = logUpdate;
	}
}
