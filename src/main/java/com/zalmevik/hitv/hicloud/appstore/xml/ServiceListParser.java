/*
 * Parses an app-store XML reply held in xmlData with a pull parser. error_code and error_name go
 * into errorInfo, and each child element of FunctionUrl goes into the reply's actions, keyed by
 * tag name. Parsing stops at the end of FunctionUrl or root. result is set to the reply even when
 * the input is empty or parsing throws.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import android.util.Log;
import android.util.Xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.ServiceListReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 服务列表接口
 */
public class ServiceListParser extends AppStoreRequest {

	final String functionUrlTag = "FunctionUrl";
	ServiceListReply reply;

	public ServiceListParser() {
		reply = new ServiceListReply();
	}

	@Override
	public void parse() {
		// Empty input yields the empty reply and leaves errorInfo untouched.
		if (SDKUtil.isEmpty(xmlData)) {
			result = reply;
			return;
		}
		XmlPullParser pullParser = null;
		StringReader reader = null;
		try {
			pullParser = Xml.newPullParser();
			reader = new StringReader(xmlData);
			pullParser.setInput(reader);
			int eventCode = pullParser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT && !finished) {
				text = "";
				// get the error
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					if (name.equalsIgnoreCase("error_code")) {
						text = pullParser.nextText();
						text = (text != null ? text.trim() : "");
						errorInfo = ((null == errorInfo) ? new ErrorInfo()
								: errorInfo);
						errorInfo.setErrorCode(text);
					} else if (name.equalsIgnoreCase("error_name")) {
						text = pullParser.nextText();
						text = (text != null ? text.trim() : "");
						errorInfo = ((null == errorInfo) ? new ErrorInfo()
								: errorInfo);
						errorInfo.setErrorName(text);
					} else if (name.equalsIgnoreCase(functionUrlTag)) {
						inFunctionUrl = true;
					}

					// Every tag nested inside FunctionUrl is read as text, so <Search> abc
					// </Search> puts Search with the trimmed value abc into the actions.
					if (inFunctionUrl && !name.equalsIgnoreCase(functionUrlTag)) {
						text = pullParser.nextText();
						text = (text != null ? text.trim() : "");
						reply.getActions().put(name, text);
					}
					break;
				case XmlPullParser.END_TAG:
					name = pullParser.getName();
					if (name.equalsIgnoreCase("root")) {
						finished = true;
					} else
						if (name.equalsIgnoreCase(functionUrlTag)) {
							inFunctionUrl = false;
							// Closing FunctionUrl ends the loop, so anything after it, including
							// later error tags, is never read.
							finished = true;
						}
					break;
				}
				eventCode = pullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DataParser", "error in parse data");
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("DataParser", "error in parse data");
				}
			}
		}
		// Also reached after a caught exception, so a partly filled reply is still returned.
		result = reply;
	}
}
