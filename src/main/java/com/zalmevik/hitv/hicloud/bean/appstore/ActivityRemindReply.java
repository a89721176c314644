package com.zalmevik.hitv.hicloud.bean.appstore;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize reminders (RewardInfo) of the activity server.
 */
public class ActivityRemindReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private String result;
	private List list;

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
}
