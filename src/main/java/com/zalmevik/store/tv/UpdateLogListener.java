/*
 * Reports each upgrade status callback as one pipe-separated log line through DataReporter. The
 * line carries record type 1006, the store's own package name and version, the callback's values,
 * then time zone, login name, IP and device ID. If the package lookup throws, nothing is reported.
 */
package com.zalmevik.store.tv;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.store.tv.crashreport.DataReporter;

import tv.quaritix.android.appupdate.UpgradeCallback;

class UpdateLogListener implements UpgradeCallback {
	
	final HiAppStore appStore;
	
	UpdateLogListener(HiAppStore hiAppStore){
		appStore = hiAppStore;
	}

	@Override
	public void onUpgradeStatus(int type, int appId, int resultCode,
			String appName, String packageName) {
		String timeZone = HiAppStore.mApp.getTimeZone();
		String loginName = HiAppStore.mApp.getLoginName();
		String localIp = CDEConst.LocalIpAddress;
		String deviceId = CDEConst.DEVICEID;

		try {
			PackageInfo packageInfo = HiAppStore.mApp.getPackageManager().getPackageInfo(HiAppStore.mApp.getPackageName(), 0);
			double td = 1.0;
			StringBuilder sb = new StringBuilder();
			// The line opens "1.0|1006|<utc time>|".
			sb.append(td).append('|').append(1006);
			sb.append('|').append(AndroidUtil.getCurrentUTCTime()).append('|');
			// A null or empty appName or packageName becomes an empty field but keeps its
			// separator, so positions hold: resultCode 0 with no name gives "0||".
			sb.append(packageInfo.packageName).append('|').append(packageInfo.versionName).append('|');
			//自更新状态
			sb.append(type).append('|');
			//需要更新的应用ID
			sb.append(appId).append('|');
			//结果码
			sb.append(resultCode).append('|');
			//应用名
			sb.append(TextUtils.isEmpty(appName)?"":appName).append('|');
			//应用包名
			sb.append(TextUtils.isEmpty(packageName)?"":packageName).append('|');
			//时区
			sb.append(timeZone).append('|');
			//登录用户名
			sb.append(loginName).append('|');
			//ip地址
			sb.append(localIp).append('|');
			//设备ID
			sb.append(deviceId);
			// The device ID ends the line with no trailing separator.
			String log = sb.toString();

			DataReporter.getInstance(com.zalmevik.cde.store.HiAppStore.mApp).reportLog(log);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
