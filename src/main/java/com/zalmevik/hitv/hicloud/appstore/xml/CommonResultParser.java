/*
 * Copies the trimmed text of result into reply. If several result elements appear, the last one
 * wins; if none appears, the reply's result is never set. parse then exposes reply.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import org.xmlpull.v1.XmlPullParser;

/**
 * The result of an operation or a single-value query: root/result.
 */
public class CommonResultParser extends AppStoreRequest {

	CommonResultReply reply = new CommonResultReply();

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		if (name.equalsIgnoreCase("result")) {
			reply.setResult(parser.nextText().trim());
		}
	}
}
