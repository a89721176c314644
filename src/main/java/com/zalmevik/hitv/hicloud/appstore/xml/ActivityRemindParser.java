/*
 * Builds prize reminders by keeping one RewardInfo open from each rewardinfo start tag to its end
 * tag. startTag creates it and fills prompt and award. endTag appends it to reply and clears it.
 * parse runs the inherited parseTags, then hands reply over as result.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityRemindReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RewardInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * The activity server's prize reminders: root/resultCode and rewardInfoList/rewardInfo with
 * prompt and award; errors in errorCode and errorDesc.
 */
public class ActivityRemindParser extends AppStoreRequest {

	ActivityRemindReply reply = new ActivityRemindReply();
	RewardInfo current;

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		String tag = name.toLowerCase();
		if (tag.equals("rewardinfo")) {
			current = new RewardInfo();
		} else if (current != null) {
			// Every child of an open rewardinfo is read with nextText, so each child must hold
			// text only. Unknown children are consumed and dropped by the default case.
			String raw = parser.nextText(), text = raw.trim();
			switch (tag) {
			case "prompt": current.setPrompt(raw); break;  // keeps the space before the award
			case "award": current.setAward(text); break;
			default: break;
			}
		} else if (tag.equals("resultcode")) {
			// This branch is reached only while no rewardinfo is open, so a resultcode nested
			// inside one falls to the switch default and is lost.
			reply.setResult(parser.nextText().trim());
		}
	}

	@Override
	protected void endTag(String name) {
		if (name.equalsIgnoreCase("rewardinfo")) {
			reply.getList().add(current);
			current = null;
		}
	}
}
