/*
 * Reads an XML reply with a pull parser over the string in content and fills one
 * ActivityConfigReply with the result code and an on/off activity flag, while errorCode and
 * errorDesc elements go into the shared errorInfo. Parsing stops at the end of the document or at
 * the closing root tag, and whatever was read so far is stored in result, even when content is
 * empty or an exception cuts the loop short.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityConfigReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class ActivityConfigParser extends AppStoreRequest {

	final String resultCodeTag= "resultCode";
	final String showActivityTag= "showACtivity";
	
	final String errorCodeTag= "errorCode";
	final String errorDescTag= "errorDesc";
	
	/**
	 * A second call on the same instance writes into this same reply object.
	 */
	ActivityConfigReply reply=new ActivityConfigReply();

	@Override
	public void parse() {
		// Empty content yields the blank reply without touching errorInfo.
		if(SDKUtil.isEmpty(content)){
			result=reply;
			return;
		}
		XmlPullParser parser = null;
		Reader reader=null;
		int eventType;

		try {
			parser = Xml.newPullParser();
			reader=new StringReader(content);
			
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
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next parser.next call moves past it and the switch never sees
						// that end tag.
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorCode(text);
					} else if (tagName.equalsIgnoreCase(errorDescTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorName(text);
					} else if (tagName.equalsIgnoreCase(resultCodeTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						reply.setResult(text);
					
					}else if(tagName.equalsIgnoreCase(showActivityTag)){
						text=parser.nextText();
						if(!TextUtils.isEmpty(text)){
							// A non-number such as "abc" is logged and leaves v at 0, so the flag
							// becomes false; "1" or "5" give true.
							int v=0;
							try{
								v=Integer.parseInt(text);
								
							}catch(Exception ex){
								ex.printStackTrace();
							}
							
							reply.setActivityOn(v==0?false:true);
							
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();
					
					if (endTagName.equalsIgnoreCase("root")){
						done = true;
					}
					
					break;
				}
				eventType = parser.next();

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("DataParser", "error in parse data");
		}finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {
					
					e.printStackTrace();
					Log.e("DataParser", "error in parse data");
				}
			}
		}
		// Runs after the finally block, so a parse failure still hands back the partly filled
		// reply.
		result=reply;
	}
}
