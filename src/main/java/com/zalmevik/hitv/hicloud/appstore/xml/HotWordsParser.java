/*
 * Appends the trimmed text of each hotword element to reply's list, in the order the words appear.
 * The hotwords wrapper and other elements are ignored, and repeated words are kept.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.HotwordsListReply;

import org.xmlpull.v1.XmlPullParser;

/**
 * The hot search words: root/hotwords/hotword, one text each.
 */
public class HotWordsParser extends AppStoreRequest {

	HotwordsListReply reply = new HotwordsListReply();

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		if (name.equalsIgnoreCase("hotword")) {
			reply.getList().add(parser.nextText().trim());
		}
	}
}
