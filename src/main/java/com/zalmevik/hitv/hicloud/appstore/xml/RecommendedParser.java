/*
 * Builds RecommendedInfo entries by opening one at each recommend start tag and copying its
 * text-only children into it. endTag appends each finished entry to reply and clears current.
 * parse runs parseTags, then exposes reply as result. Tags are lower-cased first, so matching
 * ignores case.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * Recommendations of a page or column: root/recommends/recommend with id, name, objectcount,
 * pictureurl, playmode, positioncode, recommendtype, pkname and version.
 */
public class RecommendedParser extends AppStoreRequest {

	RecommendedListReply reply = new RecommendedListReply();
	RecommendedInfo current;

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		String tag = name.toLowerCase();
		// The match is exact, so the recommends wrapper opens nothing and its text is not read.
		if (tag.equals("recommend")) {
			current = new RecommendedInfo();
		} else if (current != null) {
			String text = parser.nextText().trim();
			switch (tag) {
			// id, objectcount, playmode, recommendtype and version are parsed as int, while
			// positioncode stays a string.
			case "id": current.setId(toInt(text)); break;
			case "name": current.setName(text); break;
			case "objectcount": current.setObjectCount(toInt(text)); break;
			case "pictureurl": current.setPictureUrl(text); break;
			case "playmode": current.setPlayMode(toInt(text)); break;
			case "positioncode": current.setPositionCode(text); break;
			case "recommendtype": current.setRecommendedType(toInt(text)); break;
			case "pkname": current.setPackageName(text); break;
			case "version": current.setVersionCode(toInt(text)); break;
			default: break;
			}
		}
	}

	@Override
	protected void endTag(String name) {
		if (name.equalsIgnoreCase("recommend")) {
			reply.getList().add(current);
			current = null;
		}
	}
}
