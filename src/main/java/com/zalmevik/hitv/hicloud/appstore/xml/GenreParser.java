/*
 * Appends each genre element's trimmed text to reply's list in document order. The genres wrapper
 * and any other element are passed over, and duplicate genres are kept as they come.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.AppGenreListReply;

import org.xmlpull.v1.XmlPullParser;

/**
 * The genres: root/genres/genre, one text each.
 */
public class GenreParser extends AppStoreRequest {

	AppGenreListReply reply = new AppGenreListReply();

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		if (name.equalsIgnoreCase("genre")) {
			reply.getList().add(parser.nextText().trim());
		}
	}
}
