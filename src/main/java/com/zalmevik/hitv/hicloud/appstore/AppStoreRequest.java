package com.zalmevik.hitv.hicloud.appstore;

import android.util.Log;
import android.util.Xml;

import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the store's XML parsers. The service hands in the server's answer (setUrl), prepare
 * makes it the text to parse (content, also named xmlData), execute runs the parser's parse,
 * which leaves its reply in result and any error it read in errorInfo; the error is then set on
 * the reply. With no answer at all (the request failed) there is no result. parseTags is the
 * pull loop the newer parsers share: it reads the error tags itself and hands every other start
 * and end tag to startTag and endTag.
 */
public abstract class AppStoreRequest {

	protected String url;
	protected String encode;
	protected String content;
	protected String xmlData;
	protected String text;
	protected ErrorInfo errorInfo;
	protected AppStoreDataReply result;
	protected boolean done;
	protected boolean finished;
	protected boolean inItem;
	protected boolean inFunctionUrl;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public void prepare() {
		content = url;
		xmlData = url;
	}

	public void execute() {
		if (content == null) {
			return;
		}
		parse();
		if (result != null && errorInfo != null) {
			result.setErrorInfo(errorInfo);
		}
	}

	public AppStoreDataReply getResult() {
		return result;
	}

	public abstract void parse();

	/**
	 * Pulls content through startTag/endTag until the closing root tag. error_code/errorCode and
	 * error_name/errorDesc fill errorInfo. A parse failure keeps what was read before it.
	 */
	protected void parseTags() {
		if (SDKUtil.isEmpty(content)) {
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equalsIgnoreCase("error_code") || name.equalsIgnoreCase("errorCode")) {
						errorInfo = errorInfo == null ? new ErrorInfo() : errorInfo;
						errorInfo.setErrorCode(parser.nextText().trim());
					} else if (name.equalsIgnoreCase("error_name") || name.equalsIgnoreCase("errorDesc")) {
						errorInfo = errorInfo == null ? new ErrorInfo() : errorInfo;
						errorInfo.setErrorName(parser.nextText().trim());
					} else {
						startTag(name, parser);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equalsIgnoreCase("root")) {
						done = true;
					} else {
						endTag(parser.getName());
					}
				}
				eventType = parser.next();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("DataParser", "error in parse data");
		}
	}

	/** A start tag other than the error tags; a leaf's text is read with parser.nextText(). */
	protected void startTag(String name, XmlPullParser parser) throws Exception {
	}

	/** An end tag not consumed by nextText (the end of an item or a list). */
	protected void endTag(String name) {
	}

	/** The number of a tag's text; 0 when it is empty. */
	protected static long toLong(String text) {
		return SDKUtil.isEmpty(text) ? 0 : Long.parseLong(text.trim());
	}

	protected static int toInt(String text) {
		return (int) toLong(text);
	}
}
