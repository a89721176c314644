/*
 * Collects comments one AppComments at a time. startTag opens one at each comment element and
 * copies its text-only children into it, and endTag appends it to reply and clears current. parse
 * runs parseTags, then exposes reply as result. Tag names are lower-cased before matching, so case
 * is ignored.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppComments;

import org.xmlpull.v1.XmlPullParser;

/**
 * An app's comments: root/comment_num (the total) and comments/comment with commentid, content,
 * createdby, createddate (in seconds, which CommentAdapter multiplies by 1000), thumbsup and
 * thumbsdown.
 */
public class AppCommentsParser extends AppStoreRequest {

	AppCommentsListReply reply = new AppCommentsListReply();
	AppComments current;

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		String tag = name.toLowerCase();
		// The match is exact, so the comments wrapper opens no entry and falls through both
		// branches.
		if (tag.equals("comment")) {
			current = new AppComments();
		} else if (current != null) {
			String text = parser.nextText().trim();
			switch (tag) {
			case "commentid": current.setCommentId(toInt(text)); break;
			case "content": current.setCommentContent(text); break;
			case "createdby": current.setCreatedBy(text); break;
			case "createddate": current.setCreatedDate(toLong(text)); break;
			case "thumbsup": current.setThumbsUp(toInt(text)); break;
			case "thumbsdown": current.setThumbsDown(toInt(text)); break;
			default: break;
			}
		} else if (tag.equals("comment_num")) {
			reply.setTotalCount(toInt(parser.nextText()));
		}
	}

	@Override
	protected void endTag(String name) {
		if (name.equalsIgnoreCase("comment")) {
			reply.getList().add(current);
			current = null;
		}
	}
}
