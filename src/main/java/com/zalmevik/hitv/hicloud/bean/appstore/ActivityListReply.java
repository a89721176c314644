package com.zalmevik.hitv.hicloud.bean.appstore;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities (AppStoreActivityInfo) with the activity centre and history page URLs.
 */
public class ActivityListReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private String result;
	private List list;
	private String centerUrl;
	private String historyUrl;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/** Never null: an empty list is made on first use. */
	public List getList() {
		if (list == null) {
			list = new ArrayList();
		}
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public String getCenterUrl() {
		return centerUrl;
	}

	public void setCenterUrl(String centerUrl) {
		this.centerUrl = centerUrl;
	}

	public String getHistoryUrl() {
		return historyUrl;
	}

	public void setHistoryUrl(String historyUrl) {
		this.historyUrl = historyUrl;
	}
}
