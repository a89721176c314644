/*
 * Holds one process-wide account object. The first getInstance call stores the context, copies the
 * device id, domain, app key, secret and order into Global and runs Global.intGlobal. It then
 * starts a ResignonThread and sets up the downloader. Later calls return that same object. The
 * token is read from Global, while getSignonInfo goes through SignonProvider.
 */
package com.zalmevik.hitv.hicloud.account;

import android.content.Context;

import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.login.ResignonThread;
import com.zalmevik.hitv.hicloud.account.provider.SignonProvider;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.account.util.StringUtils;

public class AccountApplication {

	public final static int SMARTTV_4_0 = 1;
	public final static int SMARTTV_4_1 = 2;
	public final static int SMARTTV_5_0 = 3;
	public final static int SMARTTV_5_1 = 4;
    public final static int SMARTTV_5_2 = 5;
    
	/**
	 * SMARTTV_5_2 (5) is passed to StringUtils.getIntProp as the default for the
	 * hitv.account.version property.
	 */
	public static final int targetVersion = StringUtils.getIntProp("hitv.account.version", SMARTTV_5_2);
	
	public static AccountApplication instance = null;

	public static Context context;

	private static final String TAG = "AccountApplication";

	/**
	 * Synchronized so two threads cannot both see null and build two instances; the arguments of
	 * every call after the first are ignored.
	 */
	public static synchronized AccountApplication getInstance(Context mContext, String deviceId, String domainName, String appKey,String appSecret,String order) {
		if (instance == null) {

			instance = new AccountApplication(mContext,deviceId,domainName,appKey,appSecret,order);

		}
		return instance;


	}
	
	private AccountApplication(Context mContext,String deviceId,String domainName,String appKey,String appSecret,String order) {

		super();

		AccountApplication.context = mContext;

		// All values are set in Global before Global.intGlobal is called and before the re-sign-on
		// thread starts.
		Global.setDeviceId(deviceId);
		Global.setAppKey(appKey);
		Global.setAppSecret(appSecret);
		Global.setDomainName(domainName);
		Global.setOrder(order);
		Global.intGlobal();
		MyLog.d(TAG, ">>>>SetDeviceId" + Global.getDeviceId());

		MyLog.d(TAG, ">>>启动resignon线程");
		new ResignonThread(context).start();

		NetworkUtil.InitDownloader(context);

	}

	public static Context getContext() {

		return AccountApplication.context;

	}

	public  String getToken() {

		// Reads the token from Global's stored sign-on info directly, without calling
		// SignonProvider as getSignonInfo does.
		return Global.getSignonInfo().getToken();

	}

	public SignonInfo getSignonInfo() {

		return SignonProvider.signon();

	}

}
