/*
 * Builds Partner entries by opening one at each partner start tag and filling it from partnerid,
 * parsed as a long, and partnername. endTag appends each finished partner to reply and clears
 * current. parse runs parseTags, then exposes reply as result.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.PartnerListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.Partner;

import org.xmlpull.v1.XmlPullParser;

/**
 * The store's partners: root/partners/partner with partnerid and partnername.
 */
public class PartnerParser extends AppStoreRequest {

	PartnerListReply reply = new PartnerListReply();
	Partner current;

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		String tag = name.toLowerCase();
		// The match is exact, so the partners wrapper opens no Partner and is ignored.
		if (tag.equals("partner")) {
			current = new Partner();
		} else if (current != null) {
			String text = parser.nextText().trim();
			switch (tag) {
			case "partnerid": current.setPartnerId(toLong(text)); break;
			case "partnername": current.setPartnerName(text); break;
			default: break;
			}
		}
	}

	@Override
	protected void endTag(String name) {
		if (name.equalsIgnoreCase("partner")) {
			reply.getList().add(current);
			current = null;
		}
	}
}
