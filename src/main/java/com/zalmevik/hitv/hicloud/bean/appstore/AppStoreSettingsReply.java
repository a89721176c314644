package com.zalmevik.hitv.hicloud.bean.appstore;

/**
 * The store's system settings answer.
 */
public class AppStoreSettingsReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

}
