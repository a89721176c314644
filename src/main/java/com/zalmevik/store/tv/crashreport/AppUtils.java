/*
 * Static helpers for the store's TV client. onExit reports a visit log line, clears finished
 * download tasks and starts background cleanup of cached pictures and download files. It then
 * resets application flags, releases caches and finishes registered activities. The other methods
 * read package and preference data, total directory sizes, pick install-state badges for views and
 * format download counts. Install states are 0 not installed, 1 installed and 2 upgradable, as
 * returned by getInstallState and used by setCornerMark.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.zalmevik.cde.store.datacache.DBDataCache;
import com.zalmevik.cde.store.datacache.DataCache;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class AppUtils {
    
    /**
     * 退出时上报日志并释放资源
     */
    public static void onExit(Context context) {

    	// Package name and version stay empty strings if the lookup fails, so the log line is
    	// still sent with empty fields.
    	PackageManager pm = context.getPackageManager();
        String packageName="";
        String versionName="";
        
        try {
		    PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		String timezone=HiAppStore.mApp.getTimeZone();
		String ip= CDEConst.LocalIpAddress;
		String deviceID=CDEConst.DEVICEID;
		String strLog="";
		
		double logID=1.0;
		long visitDuration=HiAppStore.mApp.getStartTimeStore();
		long logTime=AndroidUtil.getCurrentUTCTime();
		
		// A pipe-separated record; logID is a double, so it prints as 1.0, giving
		// 1.0|1001|visitDuration|logTime|pkg|version|timezone|ip|deviceID.
		strLog=logID+"|1001"+"|"+visitDuration+"|"+logTime+"|"+packageName+"|"+versionName+"|"+timezone+"|"+ip+"|"+deviceID;
	
		
		DataReporter.getInstance(context).reportLog(strLog);
		
		HiLog.d("进入了exit(),先进行上报日志");
		
		
		// The task list is captured before clearDownloadTaskForExitAppStore runs, so the cleanup
		// thread still receives the tasks that existed at exit.
		List tasks= HiCommonService.getInstance().getDownloadContext().getAllTasks();
		
		
		//**************将已经完成和下载失败的任务数据删除************
		HiCommonService.getInstance().getDownloadService().clearDownloadTaskForExitAppStore();
		//***********异步清空缓存图片和下载文件**********		
		new CacheCleanThread(tasks).start();

		// 重置应用状态
		HiAppStore.mApp.setIsEnter(false);
		HiAppStore.mApp.setRefreshApplicationTag(false);
		HiAppStore.mApp.setFailedReason("");

		HiLog.d("开始释放资源");
		// 释放数据缓存
		DataCache db1 = DBDataCache.getInstance(HiAppStore.mApp);
		DataCache db2 = DBDataCache.getInstance(HiAppStore.mApp);
		db1.release();
		db2.release();

		// 清除网络图片缓存
		ImageCache.getInstance(50).clearCache();
		HiLog.d("开始释放资源");
		
		// 清理界面
		ActivityRegistry.getInstance().finishAll(context);
    }
    
    /**
     * 返回当前程序版本名
     */
    public static String getAppVersionName() {
        String versionName = "";
        PackageManager pm=HiAppStore.context.getPackageManager();
        try
		{
            PackageInfo pi=pm.getPackageInfo(HiAppStore.context.getPackageName(), 0);
            versionName=pi.versionName;
		}
        catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}

        return versionName;
    }
        	
	/**
	 * Recursive byte total: null, or a directory whose listing returns null, counts as 0, and a
	 * plain file gives its length. A directory sums its files and subdirectories, e.g. files of 10
	 * and 20 bytes plus a subfolder holding 5 bytes give 35.
	 */
	public static long getFileSize(File f){
        long size = 0;
        if (f==null)
        	return 0;
        if(f.isDirectory()){
	        File flist[] = f.listFiles();
	        if (flist == null)
	        	return 0;
	        for (int i = 0; i < flist.length; i++){
	            if (flist[i].isDirectory()){
	                size = size + getFileSize(flist[i]);
	            }
	            else{
	                size = size + flist[i].length();
	            }
	        }
        }
        else{
        	size = f.length();
        }
        return size;
    }

	// 安装状态,0:未安装，1:已安装，2:可升级
	public static int getInstallState(String packageName, int versionCode) {
		// Returns 1 when the package is installed at versionCode or higher, and 2 when the
		// installed versionCode is lower. If the package is in presetAppsMap, that entry's update
		// flag chooses 2 or 1 instead. E.g. installed 5 against server 7 gives 2, or 1 for a
		// preset app whose flag is false. An empty name or a package that is not found gives 0.
		int installState = 0;
		
		if(TextUtils.isEmpty(packageName)){
			return 0;
		}

		PackageInfo info;
		try {
			info = HiAppStore.context.getPackageManager().getPackageInfo(
					packageName, 0);
			if (info != null) {
				installState = 1;
				// 已安装的版本比服务器端的版本低，需要升级
				if (info.versionCode < versionCode) {
					installState = 2;

					AppInfo appInfo=(AppInfo) HiAppStore.presetAppsMap.get(packageName);
					if(appInfo!=null){
						installState=appInfo.isUpdateFlag()?2:1;
					}
				}
			} else {
				installState = 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			HiLog.d("Not find:" + packageName);
			installState = 0;
		}
		return installState;

	}
	
	/**
	 * The animation transformation is enabled or disabled
	 * 
	 * @return boolean
	 */
	public static boolean isAnimationEnabled() {
		// Defaults to true when the animationSwitch preference has never been written.
		boolean state=PreferenceManager.getDefaultSharedPreferences(HiAppStore.context).getBoolean("animationSwitch", true);
		return state;
	}

	/**
	 * Returns the port on which the server should run.
	 * 
	 * @return int
	 */
	public static int getServerPort() {
		// Falls back to 22345 when prefServerPort is unset.
		int port=PreferenceManager.getDefaultSharedPreferences(HiAppStore.context).getInt("prefServerPort", 22345);
		return port;
	}
	
	/**
	 * 设置角标
	 * */
	public static void setCornerMark(View view, int viewType, int installState){
		// 安装状态,0:未安装，1安装，2：可升级
		if(1 == installState){
			HiLog.d("角标，已安装");
			// viewType 0 picks the big drawable, 1 the middle one and any other value the small
			// one; the update badge below uses the same mapping.
			switch (viewType) {
			case 0:
				view.setBackgroundResource(R.drawable.corner_mark_installed_big);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.corner_mark_installed_middle);
				HiLog.d("角标，已安装，middle");
				break;
			default:
				view.setBackgroundResource(R.drawable.corner_mark_installed_small);
				break;
			}
			view.setVisibility(View.VISIBLE);
		}else if(2 == installState){
			HiLog.d("角标，升级");
			switch (viewType) {
			case 0:
				view.setBackgroundResource(R.drawable.corner_mark_update_big);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.corner_mark_update_middle);
				break;
			default:
				view.setBackgroundResource(R.drawable.corner_mark_update_small);
				break;
			}
			view.setVisibility(View.VISIBLE);
		}else{
			HiLog.d("角标，未安装");
			// INVISIBLE rather than GONE keeps the badge's layout space, and any state other than
			// 1 or 2 lands here.
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	public static String formatDownloadCount(Context context, long number){
		DecimalFormat df=new DecimalFormat("#########.##");
		String wan=context.getResources().getString(R.string.wan);
		String str="";
		// Counts up to 9999 print as they are. From 10000 up to 99,999,999 the count is divided by
		// 10000 and printed with at most two decimals plus the wan string, e.g. 123456 gives 12.35
		// followed by wan. Larger counts print as 9999, wan and a plus sign, and zero or a
		// negative count gives 0.
		if(number<=0)
		{
			return "0";
		}
		if(number>=0&&number<10000){
			str=number+"";
		}
		else if(number>=10000&&number<100000000){
			str=df.format(number/10000f)+wan;
		}
		
		else{
			str="9999"+wan+"+";		
		}
		return str;
	}

}
