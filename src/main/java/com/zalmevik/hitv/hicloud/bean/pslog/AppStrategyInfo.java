package com.zalmevik.hitv.hicloud.bean.pslog;

import java.io.Serializable;

/**
 * One log kind's strategy: logId is a record's first two '|' fields, logControl "1" lets it be written.
 */
public class AppStrategyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String logId;
	private String logControl;

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getLogControl() {
		return logControl;
	}

	public void setLogControl(String logControl) {
		this.logControl = logControl;
	}
}
