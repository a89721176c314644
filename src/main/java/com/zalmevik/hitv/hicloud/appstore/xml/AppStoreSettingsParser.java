package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreSettingsReply;

/**
 * The store's system settings answer; only its error is read.
 */
public class AppStoreSettingsParser extends AppStoreRequest {

	@Override
	public void parse() {
		parseTags();
		result = new AppStoreSettingsReply();
	}
}
