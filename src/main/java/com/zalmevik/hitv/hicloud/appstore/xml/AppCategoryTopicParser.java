/*
 * Reads an XML topic listing into an AppCategoryListReply, the same reply type used for
 * categories, with each TopicInfo element becoming an AppCategory whose type is "2". Top-level
 * error_code, error_name and Num tags set errorInfo and the total count; the TopicInfo start tag
 * opens a new item and sets inItem, the child tags fill it while inItem is true, and the TopicInfo
 * end tag appends it. Reading stops at the closing List or root tag, or once Num reads as zero.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import android.util.Log;
import android.util.Xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class AppCategoryTopicParser extends AppStoreRequest {

	final String listTag="List";
	final String topicInfoTag="TopicInfo";
	
	final String numTag ="Num";
	
	final String topicIdTag ="TopicId";
	final String topicNameTag ="TopicName";
	final String topicAppNumTag ="TopicAppNum";
	
	final String topicPictureUrlTag ="TopicPictureUrl";
	final String topicIconUrlTag ="TopicIconUrl";
	
	AppCategoryListReply reply=new AppCategoryListReply();
	/**
	 * The topic being filled between a TopicInfo start and end tag.
	 */
	AppCategory currentTopic;

	@Override
	public void parse() {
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

					if (tagName.equalsIgnoreCase("root")) {
						
					} else if (tagName.equalsIgnoreCase("error_code")) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorCode(text);
					} else if (tagName.equalsIgnoreCase("error_name")) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorName(text);
					}else if(tagName.equalsIgnoreCase(numTag)){
						text=parser.nextText();
						if(! SDKUtil.isEmpty(text)){
							reply.setTotalCount( Integer.parseInt(text));
						}
						// A zero Num sets done, so the loop stops and no TopicInfo element after
						// this tag is read.
						if(reply.getTotalCount()==0){
							done=true;
						}
					}else if(tagName.equalsIgnoreCase(listTag)){
						
						
					}else if(tagName.equalsIgnoreCase(topicInfoTag)){
						currentTopic=new AppCategory();
						currentTopic.setCategoryType("2");
						inItem=true;
					}
					
					if(inItem){
						if(tagName.equalsIgnoreCase(topicIdTag)){
							text=parser.nextText();
							if(!SDKUtil.isEmpty(text)){
								currentTopic.setCategoryId(Long.parseLong(text));
							}
						}else if(tagName.equalsIgnoreCase(topicNameTag)){
							text = parser.nextText();
							text = text != null ? text.trim() : "";
							currentTopic.setCategoryName(text);
						}else if(tagName.equalsIgnoreCase(topicPictureUrlTag)){
							// Topic picture and icon URLs are stored in the category's
							// promotion-picture and icon fields, so callers read topics through
							// the same fields as categories.
							text = parser.nextText();
							text = text != null ? text.trim() : "";
							currentTopic.setCategoryPromotionPic(text);
						}else if(tagName.equalsIgnoreCase(topicIconUrlTag)){
							text = parser.nextText();
							text = text != null ? text.trim() : "";
							currentTopic.setCategoryIcon(text);
						}else if(tagName.equals(topicAppNumTag)){
							text=parser.nextText();
							if(! SDKUtil.isEmpty(text)){
								currentTopic.setAppCount(Integer.parseInt(text));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();
					
					if (endTagName.equalsIgnoreCase(topicInfoTag)){
						// Appending on the end tag keeps topics in document order; inItem is
						// cleared so tags between topics are not copied into the last one.
						reply.getList().add(currentTopic);
						inItem=false;
					}else if(endTagName.equalsIgnoreCase(listTag)){
						done=true;
					}else if (endTagName.equalsIgnoreCase("root")){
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
		// Set after the finally block, so a parse error still returns the topics gathered before
		// it.
		result=reply;
	}

}
