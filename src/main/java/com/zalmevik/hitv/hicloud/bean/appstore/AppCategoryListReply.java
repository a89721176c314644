package com.zalmevik.hitv.hicloud.bean.appstore;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of categories or topics (AppCategory) and their total.
 */
public class AppCategoryListReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private List list;
	private int totalCount;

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

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
