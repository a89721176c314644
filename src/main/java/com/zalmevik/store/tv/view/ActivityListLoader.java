/*
 * Fetches the activity list on a worker thread for an ActivityAreaView2. On success it stores the
 * two URLs on the owner, turns each non-null entry into an AppStoreConfig, appends it to
 * owner.activityInfos and posts the list to the inner view; a missing or empty list posts an empty
 * one. When a personal-center URL exists, it also fetches reminders and posts an
 * ActivityRemindRunnable for any it finds. A failed reply posts empty content and clears
 * owner.isLoading.
 */
package com.zalmevik.store.tv.view;

import android.text.TextUtils;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityRemindReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppStoreActivityInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.grid.AppStoreConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ActivityListLoader extends Thread {         
	    final AppStoreServiceHandler serviceHandler;
	    final ActivityAreaView2 owner;
	    
	    ActivityListLoader(ActivityAreaView2 owner, AppStoreServiceHandler serviceHandler){
	    	this.owner = owner;
	    	this.serviceHandler = serviceHandler;
	    }
	    
	    @Override
	    public void run() {
		ActivityListReply reply = serviceHandler.getActivityList();
		// A null reply and one carrying error info are both treated as failure.
		if(reply != null && reply.getErrorInfo() == null){
		    owner.personalCenterUrl = reply.getCenterUrl();
		    owner.activityHistoryUrl = reply.getHistoryUrl();
		    HiLog.d("CEXX ---> mUrlPersonalCenter : " + owner.personalCenterUrl);
		    HiLog.d("CEXX ---> mUrlActivityHistory : " + owner.activityHistoryUrl);
		    
		    List list = reply.getList();
		    if(null != list && list.size() > 0){
		    	
		    	Iterator iterator = list.iterator();
		    	while(iterator.hasNext()){
		    		AppStoreActivityInfo item = (AppStoreActivityInfo) iterator.next();
		    		if(null != item){
			    		String activityName = item.getActivityName();
						String activityPicture = item.getActivityPicture();
						String activityUrl = item.getActivityUrl();
						int activityPositionCode = item.getPositionCode();
						// Mapping: name to title, picture to iconUrl, page URL to description,
						// position code to status; onItemClick and onItemFocusChanged read these
						// fields.
						AppStoreConfig activityInfo = new AppStoreConfig();
						activityInfo.title = activityName;
						activityInfo.iconUrl = activityPicture;
						activityInfo.description = activityUrl;
						activityInfo.status = activityPositionCode;
						owner.activityInfos.add(activityInfo);
						HiLog.d("CEXX ---> activityName : " + activityName);
						HiLog.d("CEXX ---> activityPicture : " + activityPicture);
						HiLog.d("CEXX ---> activityUrl : " + activityUrl);
						HiLog.d("CEXX ---> activityPositionCode : " + activityPositionCode);
		    		}
		    	}
		    	// Passes the owner's own list, not a copy, so the inner view sees the same object
		    	// this thread appended to.
		    	owner.categoryView.postActivityContent(owner.activityInfos, owner.personalCenterUrl, owner.activityHistoryUrl);
		    } else {
		    	owner.categoryView.postActivityContent(new ArrayList(), owner.personalCenterUrl, owner.activityHistoryUrl);
		    }
		    
		    /**
		     * 仅在personal_Center_Url不为空时获取活动提醒
		     */
		    if(!TextUtils.isEmpty(owner.personalCenterUrl)){
			    ActivityRemindReply activityRemindReply = serviceHandler.getActivityRemind();
			    if(activityRemindReply != null && activityRemindReply.getErrorInfo() == null){
					List mList = activityRemindReply.getList();
					if(null != mList && mList.size() > 0){
						// The dialog is created through owner.post so it runs on the view's UI
						// thread rather than on this worker thread.
						owner.post(new ActivityRemindRunnable(this, mList));
					}
			    }
		    }
		} else { 
		    // Clearing isLoading lets the next startLoading begin a fresh load instead of only
		    // releasing items.
		    owner.categoryView.postActivityContent(new ArrayList(), null, null);
		    owner.isLoading = false;
		}
	    }
	}
