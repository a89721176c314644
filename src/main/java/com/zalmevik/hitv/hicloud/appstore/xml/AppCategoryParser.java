/*
 * Builds an AppCategoryListReply from an XML category listing, each category element becoming an
 * AppCategory with category type "1". A first chain of tests handles root-level tags: error_code
 * and error_name go into the shared errorInfo, category_num sets the total count, and the category
 * start tag opens a new item and sets inItem. A second test, run only while inItem is true, copies
 * the child tags into that item, and the category end tag appends it and clears inItem. Reading
 * stops at the closing categorys or root tag, or right after a count of zero.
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

public class AppCategoryParser extends AppStoreRequest {

	
	final String categorysTag="categorys";
	final String categoryTag="category";
	
	
	final String categoryNumTag = "category_num";
	final String errorCodeTag = "error_code";
	final String errorNameTag = "error_name";

	
	final String categoryIdTag = "categoryid";
	final String categoryNameTag = "categoryname";
	final String categoryIconTag = "categoryicon";
	final String categoryPromotionPicTag = "categorypromotionPic";
	final String subCategoryTag="subCategory";
	
	final String appNumTag="appNum";
	final String listModeTag="listMode";
	
	
	AppCategoryListReply reply=new AppCategoryListReply();
	/**
	 * The category being filled while inItem is true; each category start tag replaces it.
	 */
	AppCategory currentCategory;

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
						
					} else if (tagName.equalsIgnoreCase(errorCodeTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorCode(text);
					} else if (tagName.equalsIgnoreCase(errorNameTag)) {
						text = parser.nextText();
						text = text != null ? text.trim() : "";
						if (errorInfo == null){
							errorInfo = new ErrorInfo();
						}
						errorInfo.setErrorName(text);
					}else if(tagName.equalsIgnoreCase(categoryNumTag)){
						text=parser.nextText();
						if(! SDKUtil.isEmpty(text)){
							// An empty count leaves the reply's stored total as it was before the
							// zero check below.
							reply.setTotalCount( Integer.parseInt(text));
						}
						// A zero count sets done, so the loop ends here and any category elements
						// after it are skipped.
						if(reply.getTotalCount()==0){
							done=true;
						}
					}else if(tagName.equalsIgnoreCase(categorysTag)){
						
						
					}else if(tagName.equalsIgnoreCase(categoryTag)){
						currentCategory=new AppCategory();
						currentCategory.setCategoryType("1");
						inItem=true;
					}
					
					// Kept separate from the chain above so child tags are only read inside a
					// category; the category tag itself matches none of these names and falls
					// through.
					if(inItem){
						if(tagName.equalsIgnoreCase(categoryIdTag)){
							text=parser.nextText();
							if(!SDKUtil.isEmpty(text)){
								currentCategory.setCategoryId(Long.parseLong(text));
							}
						}else if(tagName.equalsIgnoreCase(categoryNameTag)){
							text = parser.nextText();
							text = text != null ? text.trim() : "";
							currentCategory.setCategoryName(text);
						}else if(tagName.equalsIgnoreCase(categoryIconTag)){
							text = parser.nextText();
							text = text != null ? text.trim() : "";
							currentCategory.setCategoryIcon(text);
						}else if(tagName.equalsIgnoreCase(categoryPromotionPicTag)){
							text = parser.nextText();
							text = text != null ? text.trim() : "";
							currentCategory.setCategoryPromotionPic(text);
						}else if(tagName.equalsIgnoreCase(subCategoryTag)){
							text=parser.nextText();
							if(! SDKUtil.isEmpty(text)){
								// Any non-empty value other than "0" marks a child: "0" gives
								// false, "3" gives true.
								currentCategory.setHasChild(!text.equalsIgnoreCase("0"));
							}
						}else if(tagName.equalsIgnoreCase(appNumTag)){
							text=parser.nextText();
							if(! SDKUtil.isEmpty(text)){
								currentCategory.setAppCount(Integer.parseInt(text));
							}
						}else if(tagName.equalsIgnoreCase(listModeTag)){
							text=parser.nextText();
							if(! SDKUtil.isEmpty(text)){
								currentCategory.setListMode(Integer.parseInt(text));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();
					
					if (endTagName.equalsIgnoreCase(categoryTag)){
						reply.getList().add(currentCategory);
						inItem=false;
					}else if(endTagName.equalsIgnoreCase(categorysTag)){
						// Closing the categorys wrapper ends parsing even if a root tag follows,
						// so nothing after the list is read.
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
		// Stored after the finally block, so a failed parse still returns the categories added
		// before the failure.
		result=reply;
	}

}
