/*
 * Serves as a short-lived activity that receives a deep-link URI and routes it by host, then
 * finishes itself. It first looks for the host in the HiAppStore.thirdPartnerStruct table; a
 * matching entry gives the target class, the query parameters to forward and whether sign-on is
 * needed. It then checks the fixed hosts details, search, manage and album separately. These two
 * steps are independent, so a host found in both starts two activities. Each launch uses the same
 * pattern as the broadcast receiver: go straight to the target if the store was entered, or else
 * to the start page with a "from" marker.
 */
package com.zalmevik.cde.store.broadcast;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.R;
import com.zalmevik.cde.store.bean.ThirdPartnerStruct;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

public class AppStoreThirdPartnerEntry extends Activity{
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		Uri uri = intent.getData();
		try {
			// Only logs the base component of the most recent task; any failure is caught and
			// printed, and routing goes on.
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);   
			List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(1,0);
			if(tasks.size()>0){
				ComponentName cn = tasks.get(0).baseIntent.getComponent();   
				String packageName = cn.getPackageName();
				HiLog.d("ComponentName:"+cn.getClassName()+" "+packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(uri!=null){
			String host = uri.getHost();
			if(!TextUtils.isEmpty(host)){
				// Linear scan; the first entry whose host equals the URI host wins, and the break
				// stops the search.
				for(int i=0;i<HiAppStore.thirdPartnerStruct.size();i++){
					ThirdPartnerStruct tps = HiAppStore.thirdPartnerStruct.get(i);
					if(host.equals(tps.getHost())){
						String host2 = tps.getHost();
						boolean isSignOnPopUp = tps.isSignOnPopUp();
						String backAction = tps.getBackAction();
						String className = tps.getClassName();
						String[] parameter = tps.getParameter();
						int loginStatus=((HiAppStore)context.getApplicationContext()).getLoginStatus();
						Intent intent2= new Intent();
						if(intent.getExtras()!=null)
							intent2.putExtras(intent.getExtras());
						// Each configured name becomes an extra taken from the query, and a name
						// missing from the URI puts a null value.
						for(int j=0;j<parameter.length;j++){
							String param = uri.getQueryParameter(parameter[j]);
							intent2.putExtra(parameter[j], param);
						}
						// When logged in (status 0) or when the entry has no sign-on popup, the
						// activity launches the same way; only the case of being logged out with a
						// popup goes to sign-on, carrying the entry's backAction and the host as
						// "from".
						if(loginStatus==0){
							if(HiAppStore.mApp.getIsEnter()){//如果已经启动过，则直接启动详细页面
								intent2.setClassName(context, className);
							}else{//如果没启动过，先启动主页面
								intent2.setClassName(context, HiAppStore.parterNeedsClass.get("start"));
								Bundle bundle = new Bundle();
								bundle.putString("from", host2);
								intent2.putExtras(bundle);
								HiLog.d("准备跳转到首页中转 host="+host2);
								intent2.putExtra("RunAcitivity", true);
							}
						}else{
							if(isSignOnPopUp){
								intent2.setAction(HiAppStore.parterNeedsClass.get("signon"));
								intent2.setPackage(context.getPackageName());
								Bundle bundle = new Bundle();
								bundle.putString("BackAction", backAction);
								bundle.putString("AppKey", CDEConst.AppKey);
								bundle.putString("AppSecret", CDEConst.AppSecret);
								bundle.putString("from", host2);
								intent2.putExtras(bundle);
							}else{
								if(HiAppStore.mApp.getIsEnter()){//如果已经启动过，则直接启动目标页面
									intent2.setClassName(context, className);
								}else{//如果没启动过，先启动主页面
									intent2.setClassName(context, HiAppStore.parterNeedsClass.get("start"));
									Bundle bundle = new Bundle();
									bundle.putString("from", host2);
									intent2.putExtras(bundle);
									intent2.putExtra("RunAcitivity", true);
								}
							}
						}
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
						context.startActivity(intent2);
						break;
					}
				}
			}
			if("details".equals(host)){
				//获取跳转语句
				Intent targetIntent = new Intent();
				Bundle bundle = intent.getExtras();
				if(null!=bundle){
					targetIntent.putExtras(bundle);
				}
				// Same appId rule as the receiver: empty or non-numeric gives 0L. The package
				// name, though, comes from the "id" parameter.
				String appId = uri.getQueryParameter("appId");
				if(!TextUtils.isEmpty(appId)){
					try{
						targetIntent.putExtra("appId", Long.valueOf(appId));
					}catch(NumberFormatException e){
						targetIntent.putExtra("appId", 0l);
					}
				}else{
					targetIntent.putExtra("appId", 0l);
				}
				
				String packageName = uri.getQueryParameter("id");
				targetIntent.putExtra("packageName", packageName);
				// Passed on as the raw string or null, with no parsing into a boolean.
				targetIntent.putExtra("isAutoDownload", uri.getQueryParameter("isAutoDownload"));
				if(HiAppStore.mApp.getIsEnter()){
					print("notification go to AppDetailActivity!");
					targetIntent.setClassName(context, HiAppStore.parterNeedsClass.get("details"));
				}else{
					print("notification go to StartUpActivity!");
					targetIntent.setClassName(context, HiAppStore.parterNeedsClass.get("start"));
					targetIntent.putExtra("from", "details");
					targetIntent.putExtra("RunAcitivity", true);
				}
				targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				context.startActivity(targetIntent);
				HiLog.d("准备通过首页中转进入详情");
			}else if("search".equals(host)){	
				Intent intent2=new Intent();
				String arg=uri.getQueryParameter("q");
				intent2.putExtra(CDEConst.SEARCH_WORDS, arg);
				if(HiAppStore.mApp.getIsEnter()){//如果已经启动过，则直接启动详细页面
					intent2.setClassName(context, HiAppStore.parterNeedsClass.get("search"));
				}else{//如果没启动过，先启动主页面
					intent2.setClassName(context, HiAppStore.parterNeedsClass.get("start"));
					intent2.putExtra("from", "search");
					intent2.putExtra("RunAcitivity", true);
				}
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				context.startActivity(intent2);
			}else if("manage".equals(host)){//应用管理
				int loginStatus=((HiAppStore)context.getApplicationContext()).getLoginStatus();
				Intent intent2=new Intent();
				String appManager = uri.getQueryParameter("AppManager");
				
				// Starts at 1, so a missing or non-numeric AppManager value keeps page 1.
				int page = 1;
				try{
					if(appManager != null)
						page = Integer.parseInt(appManager);
				}catch(NumberFormatException e){
					page = 1;
				}
				if(HiAppStore.mApp.getIsEnter()){//如果已经启动过，则直接启动详细页面
					intent2.setClassName(context, HiAppStore.parterNeedsClass.get("manage"));
					HiLog.i("AppManagerEntryBroadcast", "is enter &is login "+HiAppStore.mApp.getIsEnter());
				}else{//如果没启动过，先启动主页面
					intent2.setClassName(context, HiAppStore.parterNeedsClass.get("start"));
					Bundle bdl2=new Bundle();
					bdl2.putString("from", "manage");
					intent2.putExtras(bdl2);
					intent2.putExtra("RunAcitivity", true);
					HiLog.i("AppManagerEntryBroadcast", "is not enter & is login "+HiAppStore.mApp.getIsEnter());
				}
				// Added after the class is chosen, so both the direct and the start-page launch
				// carry the page.
				intent2.putExtra("AppManager", page);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				this.startActivity(intent2);
			}else if("album".equals(host)){//首页跳转到分类专题
				boolean isCategory = Boolean.parseBoolean(uri.getQueryParameter("isCategory"));
				HiLog.d("跳转页接收   isCateogry="+isCategory);
				String storeId= uri.getQueryParameter("storeId");
				String strcategoryid= uri.getQueryParameter("categoryId");
				Bundle bdl2=new Bundle();
				if(!TextUtils.isEmpty(strcategoryid) && TextUtils.isDigitsOnly(strcategoryid))
					bdl2.putLong("categoryId",Long.valueOf(strcategoryid));
				else
					bdl2.putLong("categoryId",-1);
				bdl2.putBoolean("isCategory", isCategory);
				bdl2.putString("storeId", storeId);
				// The bundle goes onto the incoming intent. That makes getExtras non-null for the
				// putExtras call that follows.
				intent.putExtras(bdl2);

				Intent intent3 = new Intent();
				
				if(HiAppStore.mApp.getIsEnter()){
					intent3.setClassName(context, HiAppStore.parterNeedsClass.get("album"));
					intent3.putExtra("pagename", context.getString(R.string.appstore_category));
				}else{
					intent3.setClassName(context, HiAppStore.parterNeedsClass.get("start"));
					intent3.putExtra("from", "album");
				}
				
				intent3.putExtras(intent.getExtras());
								
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				context.startActivity(intent3);
			}
			HiLog.d("AppStoreThirdPartnerEntry","1:"+uri.getEncodedPath()+" 2:"+uri.getPath()+" 3:"+uri.getQuery()+" 4:"+uri.getEncodedSchemeSpecificPart()+" 5:"+uri.getHost());
		}
		// Runs on every path, including no URI or an unknown host, so this activity never stays
		// open.
		finish();
	}
	/**
	 * Logs at info level under the receiver's tag name, not this class's name.
	 */
	void print(String msg){
		Log.i("AppStoreEntryBroadcastReceiver", msg);
	}
}
