/*
 * Builds PictureInfo entries by opening one at each picture start tag and copying picturename and
 * pictureurl into it. endTag adds the finished picture to reply's list and clears current. parse
 * then hands reply over as result.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.StartupReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.PictureInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * Pictures (the start-up pictures): root/pictures/picture with picturename and pictureurl, read
 * into a StartupReply, the PictureListReply of the start-up pictures.
 */
public class PictureParser extends AppStoreRequest {

	StartupReply reply = new StartupReply();
	PictureInfo current;

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		String tag = name.toLowerCase();
		if (tag.equals("picture")) {
			current = new PictureInfo();
		} else if (current != null) {
			// Every child of an open picture is read as text, so it must contain no elements.
			// Children other than the two names are dropped.
			String text = parser.nextText().trim();
			switch (tag) {
			case "picturename": current.setPictureName(text); break;
			case "pictureurl": current.setPictureUrl(text); break;
			default: break;
			}
		}
	}

	@Override
	protected void endTag(String name) {
		if (name.equalsIgnoreCase("picture")) {
			reply.getList().add(current);
			current = null;
		}
	}
}
