/*
 * Offers each broadcast first to AndroidUtil.processCustomBroadcast; only when that reports it
 * unhandled and the action is boot completed does it touch the "firstBootFlag" preference. An
 * absent flag reads as 1, so that boot writes 0, and a flag already 0 is left alone.
 * CustomerManagerReceiver checks for 0 on a connectivity change, posts one update notice, then
 * sets it back to 1.
 */
package com.zalmevik.cde.store.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;

public class AppUpdateReceiver extends BroadcastReceiver {
	private static final String TAG = "AppUpdateReceiver";	
	private static final String APPUPDATECHECKACTION = "tv.quaritix.android.appstore.AppUpgradeCheckBroadcast";
	private String packageName;
	private AppInfo appInfo = null;
	private long appId = 0;
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.mContext = context;
		HiLog.d("进入AppUpdateReceiver");
		boolean isProcessed = AndroidUtil.processCustomBroadcast(intent,mContext);
		if (!isProcessed){
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
				int bootFlag = spf.getInt("firstBootFlag", 1);
				if (bootFlag == 1) {
					SharedPreferences.Editor editor = spf.edit();
					editor.putInt("firstBootFlag", 0);
					editor.commit();
				}
			}
		}
	}

}
