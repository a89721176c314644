/*
 * Turns entry broadcasts into activity launches for detail, search, app-manager and category/album
 * pages, accepting the tv and itv form of each action. Arguments come from the intent's URI query
 * or, if there is no URI, from its extras. The target is looked up by key in
 * HiAppStore.parterNeedsClass. If the store has not been entered yet, the start page opens
 * instead, with a "from" marker naming the real destination.
 */
package com.zalmevik.cde.store.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.R;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;

/**
 * 应用商店内部使用的广播Receiver，主要用于从其他处理跳转到应用商店的相关地址的广播
 */
public class AppStoreEntryBroadcastReceiver extends BroadcastReceiver{
	
	/**
	 * Reset on each onReceive call, so it holds the context of the latest broadcast only.
	 */
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.mContext=context;
		HiLog.d("进入AppStoreEntryBroadcastReceiver");
		// AndroidUtil gets the first chance; when it returns true, none of the branches below
		// runs.
		if(!AndroidUtil.processCustomBroadcast(intent, mContext)){
			if("com.zalmevik.store.tv.AppDetailEntryBroadcast".equals(intent.getAction()) || "com.zalmevik.store.itv.AppDetailEntryBroadcast".equals(intent.getAction())){//应用商店详情广播
				Intent intent2=new Intent();
				Uri uri=intent.getData();
				// With a URI, only appId and packageName are forwarded: an empty appId gives 0, as
				// does a non-numeric one such as "abc", while "42" gives 42L.
				if(uri!=null){
					String appId = uri.getQueryParameter("appId");
					if(!TextUtils.isEmpty(appId)){
						try{
							intent2.putExtra("appId", Long.valueOf(appId));
						}catch(NumberFormatException e){
							intent2.putExtra("appId", 0l);
						}
					}else{
						intent2.putExtra("appId", 0l);
					}				
					String packageName = uri.getQueryParameter("packageName");
					intent2.putExtra("packageName", packageName);
				}else if(intent.getExtras()!=null){
					intent2.putExtras(intent.getExtras());
				}
				// getIsEnter decides between opening the target directly and going through the
				// start page.
				if(HiAppStore.mApp.getIsEnter()){//如果已经启动过，则直接启动详细页面
					intent2.setClassName(mContext, HiAppStore.parterNeedsClass.get("details"));
				}else{//如果没启动过，先启动主页面
					intent2.setClassName(mContext, HiAppStore.parterNeedsClass.get("start"));
					intent2.putExtra("from", "details");
					intent2.putExtra("RunAcitivity", true);
				}
				// setFlags replaces any earlier flags; NEW_TASK is then added because a receiver's
				// context is not an activity.
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				mContext.startActivity(intent2);
			}
			else if("com.zalmevik.store.tv.AppSearchEntryBroadcast".equals(intent.getAction()) || "com.zalmevik.store.itv.AppSearchEntryBroadcast".equals(intent.getAction())){//应用商店搜索入口
				Intent intent2=new Intent();
				Uri uri=intent.getData();
				if(uri!=null){
					String arg=uri.getQueryParameter(CDEConst.SEARCH_WORDS);
					intent2.putExtra(CDEConst.SEARCH_WORDS, arg);
				}else if(intent.getExtras()!=null){
					intent2.putExtras(intent.getExtras());
				}
				// This branch tests isHomeActivityExistFlag, not getIsEnter as the other branches
				// do.
				if(HiAppStore.mApp.isHomeActivityExistFlag()){//如果已经启动过，则直接启动详细页面
					intent2.setClassName(mContext, HiAppStore.parterNeedsClass.get("search"));
				}else{//如果没启动过，先启动主页面
					intent2.setClassName(mContext, HiAppStore.parterNeedsClass.get("start"));
					intent2.putExtra("from", "search");
					intent2.putExtra("RunAcitivity", true);
				}
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				mContext.startActivity(intent2);
			}else if("com.zalmevik.store.tv.AppManagerEntryBroadcast".equals(intent.getAction()) || "com.zalmevik.store.itv.AppManagerEntryBroadcast".equals(intent.getAction())){//应用管理广播
				// Assumes the application context is a HiAppStore; any other type throws
				// ClassCastException.
				int loginStatus=((HiAppStore)mContext.getApplicationContext()).getLoginStatus();
				int page = 0;
				Intent intent2=new Intent();
				Uri uri=intent.getData();
				if(uri!=null){
					String appManager = uri.getQueryParameter("AppManager");
					
					try{
						// A missing AppManager parameter gives page 1, "abc" also gives 1 through
						// the catch, and "3" gives 3.
						page = (appManager == null) ? 1 : Integer.parseInt(appManager);
					}catch(NumberFormatException e){
						page = 1;
					}
					intent2.putExtra("AppManager",page);
				}else{
					page  = intent.getIntExtra("AppManager", 1);
					intent2.putExtra("AppManager", page);
				}
				// Only status 0 goes straight to the manager; any other value opens sign-on,
				// carrying the page and a BackAction so the flow can return.
				if(loginStatus==0){
					if(HiAppStore.mApp.getIsEnter()){//如果已经启动过，则直接启动详细页面
						intent2.setClassName(mContext, HiAppStore.parterNeedsClass.get("manage"));
					}else{//如果没启动过，先启动主页面
						Bundle bdl2=new Bundle();
						bdl2.putString("from", "manage");
						intent2.putExtras(bdl2);
						intent2.setClassName(mContext, HiAppStore.parterNeedsClass.get("start"));
						intent2.putExtra("RunAcitivity", true);
					}
				}else{
					// The sign-on screen is reached by action name, and setPackage keeps the match
					// inside this app.
					intent2.setAction(HiAppStore.parterNeedsClass.get("signon"));
					intent2.setPackage(mContext.getPackageName());
					Bundle bdl2=new Bundle();
					bdl2.putString("BackAction", "com.zalmevik.store.AppManager.SINGON");
					bdl2.putString("AppKey", CDEConst.AppKey);
					bdl2.putString("AppSecret", CDEConst.AppSecret);
					bdl2.putInt("AppManager", page);
					intent2.putExtras(bdl2);
				}
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				mContext.startActivity(intent2);
			}else if("com.zalmevik.store.tv.TO_ALBUMS".equals(intent.getAction())|| "com.zalmevik.store.itv.TO_ALBUMS".equals(intent.getAction())){//首页跳转到分类专题
				Intent intent2=new Intent();
				Uri uri=intent.getData();
				if(null!=uri){
					String isCateory= uri.getQueryParameter("isCategory");
					String storeId= uri.getQueryParameter("storeId");
					String strcategoryid= uri.getQueryParameter("categoryId");
					Bundle bdl2=new Bundle();
					// isDigitsOnly rejects signs, so "12" becomes 12, while "" or "-5" become -1.
					if(!TextUtils.isEmpty(strcategoryid) && TextUtils.isDigitsOnly(strcategoryid))
						bdl2.putLong("categoryId",Long.valueOf(strcategoryid));
					else
						bdl2.putLong("categoryId",-1);
					// parseBoolean is true only for "true" in any letter case; null or anything
					// else gives false.
					bdl2.putBoolean("isCategory", Boolean.parseBoolean(isCateory));
					HiLog.d("接受广播                                  isCateogry="+isCateory);
					bdl2.putString("storeId", storeId);
					// The bundle is merged into the incoming intent, not intent2, and reaches the
					// launch through the copy of incoming extras below.
					intent.putExtras(bdl2);
				}else if(intent.getExtras()!=null){
					intent2.putExtras(intent.getExtras()); 
				}
				Intent intent3 = new Intent();
				
				if(HiAppStore.mApp.getIsEnter()){
					intent3.setClassName(mContext, HiAppStore.parterNeedsClass.get("album"));
					intent3.putExtra("pagename", this.mContext.getString(R.string.appstore_category));
				}else{
					intent3.setClassName(mContext, HiAppStore.parterNeedsClass.get("start"));
					intent3.putExtra("from", "album");
				}
				
				// Copies every extra of the incoming intent, including the category bundle added
				// above when a URI was present.
				if(intent.getExtras()!=null)
					intent3.putExtras(intent.getExtras());
								
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				this.mContext.startActivity(intent3);
				return;
			}
		}
	}

	
}
