/*
 * Application class that sets up the TV store when the process starts and releases its receivers
 * on terminate. onCreate runs the parent setup first. It then styles dialogs, reads the screen
 * density, fills the partner name-to-class table, records whether INSTALL_PACKAGES is granted,
 * registers receivers, installs the crash handler and starts logging. Registration and
 * unregistration both branch on PERMISSION, so they stay paired only while it keeps the same
 * value. The static fields hold values shared across the process.
 */
package com.zalmevik.store.tv;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.zalmevik.cde.store.bean.ThirdPartnerStruct;
import com.zalmevik.cde.store.broadcast.ReceiverAdapterInterface;
import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.log.LogUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.zalmevik.store.tv.crashreport.CrashHandler;
import com.zalmevik.store.tv.receiver.DownloadManagerReceiver;
import com.zalmevik.store.tv.receiver.PackageChangeReceiver;

import java.util.HashMap;

import tv.quaritix.android.appupdate.UpgradeCallbackHolder;

public class HiAppStore extends com.zalmevik.cde.store.HiAppStore {

	/**
	 * Stays 0 until onCreate reads the display metrics.
	 */
	public static float density = 0;

	/**
	 * Created when the class loads, before onCreate runs.
	 */
	public static ImageCache imageCache = ImageCache.getInstance(60);
	/**
	 * Starts at 0, which equals PackageManager.PERMISSION_GRANTED, until onCreate stores the real
	 * check result.
	 */
	public static int PERMISSION = 0;

	/**
	 * Set by StartupThread on its own thread after launch.
	 */
	public static boolean isAnimOn = false;
	public static boolean isActivityOn = false;
	public static boolean isGettingConfig =  true;

	/**
	 * Built at construction and returned to the parent through getAdapterReceiverInterface.
	 */
	private ReceiverAdapterInterface mInterface = new StoreReceiverAdapter(this);

	@Override
	public ReceiverAdapterInterface getAdapterReceiverInterface() {
		return mInterface;
	}

	@Override
	public void onCreate() {
		
		// Parent setup runs first, and the rest of onCreate uses inherited members such as
		// parterNeedsClass and thirdPartnerStruct.
		super.onCreate();
		DialogManager.getInstance(this).setDefaultBackground(R.drawable.pop_up_list, R.drawable.button_selector,1);
		
		density = getApplicationContext().getResources().getDisplayMetrics().density;

		// Each entry maps a short name to a class name string; a repeated key would replace the
		// earlier value.
		parterNeedsClass.put("album",
		"com.zalmevik.store.tv.activity.GameSoftwareListActivity");
		parterNeedsClass.put("manage",
				"com.zalmevik.store.tv.activity.AppManageActivity");
		parterNeedsClass.put("details",
				"com.zalmevik.store.tv.activity.AppDetailActivity");
		parterNeedsClass.put("search",
				"com.zalmevik.store.tv.activity.SearchActivity");
		parterNeedsClass.put("signon",
				"com.zalmevik.hitv.hicloud.account.SIGNON.LIB");
		parterNeedsClass.put("start",
				"com.zalmevik.store.tv.activity.StartUpActivity");
		parterNeedsClass.put("portal",
				"com.zalmevik.store.tv.activity.PortalActivity");

		 // Adds one partner entry for host "activity", with a "url" parameter and its own
		 // broadcast action.
		 ThirdPartnerStruct activityThirdPartnerStruct = new ThirdPartnerStruct();
		 activityThirdPartnerStruct.setHost("activity");
		 activityThirdPartnerStruct.setClassName("com.zalmevik.store.tv.activity.ActivityDetailActivity");
		 activityThirdPartnerStruct
		 .setParameter(new String[] { "url" });
		 activityThirdPartnerStruct
		 .setBroadAction("com.zalmevik.store.tv.ActivityEntryBroadcast");
		 thirdPartnerStruct.add(activityThirdPartnerStruct);
		 
		// Must be stored before registerPrivateReceiver runs, because that method branches on it.
		PERMISSION = getPackageManager().checkPermission(
				"android.permission.INSTALL_PACKAGES", getPackageName());
		registerPrivateReceiver();
		CrashHandler.getInstance().init(this);
		processLog();			
	}

	PackageChangeReceiver appManagerReceiver;

	DownloadManagerReceiver downloadManagerReceiver;

	public void registerPrivateReceiver() {
		// without the install permission, package changes are tracked by our own receiver
		if (PERMISSION == PackageManager.PERMISSION_DENIED) {
			IntentFilter appManagerReceiverFilter = new IntentFilter();
			appManagerReceiverFilter.addDataScheme("package");
			appManagerReceiverFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			appManagerReceiverFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			appManagerReceiverFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			appManagerReceiver = new PackageChangeReceiver();
			getApplicationContext().registerReceiver(appManagerReceiver,
					appManagerReceiverFilter);
		}
		// The download-finished receiver is registered whether or not the permission is granted.
		IntentFilter downloadManagerIntentFilter = new IntentFilter();
		downloadManagerIntentFilter.addAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
		downloadManagerReceiver = new DownloadManagerReceiver();
		getApplicationContext().registerReceiver(downloadManagerReceiver,
				downloadManagerIntentFilter);
	}

	/**
	 * The thread starts before the log service and upgrade callback are set, so it may run
	 * alongside them.
	 */
	public void processLog(){
		new StartupThread(this).start();
		LogUtil.getInstance().setLogService(new DownloadFailureLogService(this));
		UpgradeCallbackHolder.getInstance().setUpgradeCallback(new UpdateLogListener(this)); 
	}
	
	public void unregisterPrivateReceiver() {
		// Unregisters the package receiver only under the same condition that registered it.
		if (PERMISSION == PackageManager.PERMISSION_DENIED) {
			getApplicationContext().unregisterReceiver(appManagerReceiver);
		}
		getApplicationContext().unregisterReceiver(
				downloadManagerReceiver);
	}

	@Override
	public void onTerminate() {
		// Receivers are released before the parent's own teardown.
		unregisterPrivateReceiver();
		super.onTerminate();
	}

	@Override
	public String getAppKey() {
		return "YOUR_APP_KEY";
	}

	@Override
	public String getAppSecret() {
		return "YOUR_APP_SECRET";
	}

	@Override
	public String getAppStoreDomain() {
		return "api.tvstore.example";
	}
	
	@Override
	public HashMap getAppStoreSetting(HashMap hashMap) {
		// A new map is built on each call.
		HashMap defaultValues = new HashMap();
		// SDKUtil.serverDomain gives the store.server setting (host:port) instead, when it is set.
		defaultValues.put("KEY_DOMAIN_APPSTORE", SDKUtil.serverDomain("api.tvstore.example"));
		defaultValues.put("KEY_DOMAIN_LOG", SDKUtil.serverDomain("log.tvstore.example"));
		defaultValues.put("KEY_DOMAIN_UPDATE", SDKUtil.serverDomain("upgrade.tvstore.example"));
		defaultValues.put("KEY_DOMAIN_USER", SDKUtil.serverDomain("user.tvstore.example"));
	    // Only this entry gets a path, appended after serverDomain resolves the host.
	    defaultValues.put("KEY_DOMAIN_ACTIVITY", SDKUtil.serverDomain("activity.tvstore.example") + "/activityportal");
		return  defaultValues;
	}
	

}
