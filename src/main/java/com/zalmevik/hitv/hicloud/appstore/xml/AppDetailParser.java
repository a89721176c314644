package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;

/**
 * The detail of one app: root holds one appinfo in the format of AppListParser; the reply's data is
 * that app (null when the answer holds none).
 */
public class AppDetailParser extends AppListParser {

	@Override
	public void parse() {
		parseTags();
		AppDetailReply detail = new AppDetailReply();
		if (!reply.getList().isEmpty()) {
			detail.setData((AppInfo) reply.getList().get(0));
		}
		result = detail;
	}
}
