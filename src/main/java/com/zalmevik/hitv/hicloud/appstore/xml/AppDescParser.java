/*
 * Appends the trimmed text of each desc element to reply's list in document order, keeping
 * duplicates and empty strings. Every other element, the descs wrapper included, is passed over.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDescListReply;

import org.xmlpull.v1.XmlPullParser;

/**
 * An app's descriptions: root/descs/desc, one text each.
 */
public class AppDescParser extends AppStoreRequest {

	AppDescListReply reply = new AppDescListReply();

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		if (name.equalsIgnoreCase("desc")) {
			reply.getList().add(parser.nextText().trim());
		}
	}
}
