/*
 * Carries one app's detail as an AppInfo beside the inherited error; data stays null until setData
 * is called.
 */
package com.zalmevik.hitv.hicloud.bean.appstore;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;

/**
 * The detail of one app.
 */
public class AppDetailReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private AppInfo data;

	public AppInfo getData() {
		return data;
	}

	public void setData(AppInfo data) {
		this.data = data;
	}
}
