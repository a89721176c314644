package com.zalmevik.hitv.hicloud.bean.appstore;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search words.
 */
public class HotwordsListReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private List list;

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
