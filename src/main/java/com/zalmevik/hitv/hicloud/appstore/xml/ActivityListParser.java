/*
 * Turns an XML activity-list reply into an ActivityListReply: top-level resultCode, centerUrl and
 * historyUrl go straight onto the reply, errorCode and errorDesc into the shared errorInfo, and
 * each activityInfo element becomes one AppStoreActivityInfo. The start tag of activityInfo
 * creates currentActivity, the leaf tags inside it fill its fields, and its end tag appends it to
 * the reply's list, so entries keep document order. Reading ends at the closing root tag or the
 * end of the document.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppStoreActivityInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class ActivityListParser extends AppStoreRequest {

	final String resultCodeTag = "resultCode";
	final String activityListTag = "activityInfoList";
	final String activityInfoTag = "activityInfo";
	final String activityNameTag = "activityName";
	final String activityUrlTag = "activityUrl";
	final String templatePosNumTag = "templatePosNum";
	final String activityPictureTag = "activityPicture";
	final String centerUrlTag = "centerUrl";
	
	final String historyUrlTag="historyUrl";

	final String errorCodeTag = "errorCode";
	final String errorDescTag = "errorDesc";

	ActivityListReply reply = new ActivityListReply();
	/**
	 * Holds the entry being built between an activityInfo start tag and its end tag; it is
	 * replaced, not cleared, for each new entry.
	 */
	AppStoreActivityInfo currentActivity;

	@Override
	public void parse() {
		if (SDKUtil.isEmpty(content)) {
			result = reply;
			return;
		}
		XmlPullParser parser = null;
		Reader reader = null;
		int eventType;

		try {
			parser = Xml.newPullParser();
			reader = new StringReader(content);

			parser.setInput(reader);
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && done != true) {

				text = "";

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();

					if (tagName.equalsIgnoreCase(errorCodeTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null) {
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorCode(text);
					} else if (tagName.equalsIgnoreCase(errorDescTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null) {
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorName(text);
					} else if (tagName.equalsIgnoreCase(resultCodeTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						reply.setResult(text);

					} else if (tagName.equalsIgnoreCase(centerUrlTag)) {
						text = parser.nextText();
						// Empty or missing text leaves the reply's current value in place instead
						// of overwriting it.
						if (!TextUtils.isEmpty(text)) {
							reply.setCenterUrl(text);
						}
					}else if(tagName.equalsIgnoreCase(historyUrlTag)){
						text = parser.nextText();
						if (!TextUtils.isEmpty(text)) {
							reply.setHistoryUrl(text);
						}
					}else if (tagName.equalsIgnoreCase(activityInfoTag)) {
						// Only this start tag allocates an entry; the name, url, picture and
						// position tags that follow write into whichever object was allocated
						// last.
						currentActivity = new AppStoreActivityInfo();
					} else if (tagName.equalsIgnoreCase(activityNameTag)) {
						text = parser.nextText();
						if (!TextUtils.isEmpty(text)) {
							currentActivity.setActivityName(text);
						}
					} else if (tagName.equalsIgnoreCase(activityUrlTag)) {

						text = parser.nextText();
						if (!TextUtils.isEmpty(text)) {
							currentActivity.setActivityUrl(text);
						}
					} else if (tagName.equalsIgnoreCase(activityPictureTag)) {

						text = parser.nextText();
						if (!TextUtils.isEmpty(text)) {
							currentActivity.setActivityPicture(text);
						}

					} else if (tagName.equalsIgnoreCase(templatePosNumTag)) {

						text = parser.nextText();
						if (!TextUtils.isEmpty(text)) {
							// A non-numeric value throws out of the loop to the outer catch, so
							// this entry and any later ones are left out of the list.
							currentActivity.setPositionCode(Integer.parseInt(text));
						}

					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();

					if (endTagName.equalsIgnoreCase("root")) {
						done = true;
					} else if (endTagName.equalsIgnoreCase(activityInfoTag)) {
						// The same object is added once per closing activityInfo tag, which is why
						// a fresh one must be made at each start tag.
						reply.getList().add(currentActivity);
					}

					break;
				}
				eventType = parser.next();

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("DataParser", "error in parse data");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {

					e.printStackTrace();
					Log.e("DataParser", "error in parse data");
				}
			}
		}
		// Assigned after the finally block, so a failure still returns the entries collected
		// before it.
		result = reply;
	}

}
