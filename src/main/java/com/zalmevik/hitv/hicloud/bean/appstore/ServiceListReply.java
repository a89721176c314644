/*
 * Adds an actions map to the AppStoreDataReply fields. It starts as an empty HashMap, but
 * setActions can replace it with null.
 */
package com.zalmevik.hitv.hicloud.bean.appstore;

import java.util.HashMap;

public class ServiceListReply extends AppStoreDataReply {
	private static final long serialVersionUID = 6438931322026525234L;
	private HashMap actions = new HashMap();

	public HashMap getActions() {
		return actions;
	}

	public void setActions(HashMap actions) {
		this.actions = actions;
	}
}
