/*
 * Turns a failed download into one pipe-separated log line and hands it to DataReporter; the start
 * callback does nothing. The fields come from the task, from this app's own package info, and from
 * time zone, login, IP and device values held by the application and constants. If the package
 * lookup throws, nothing is reported.
 */
package com.zalmevik.store.tv;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalmevik.cde.store.log.LogService;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.store.tv.crashreport.DataReporter;

class DownloadFailureLogService implements LogService {
	final HiAppStore appStore;
	
	DownloadFailureLogService(HiAppStore hiAppStore){
		appStore = hiAppStore;
	}

	@Override
	public void reportDownloadStart(DownloadTask task) {
	}

	@Override
	public void reportDownloadFailed(DownloadTask task) {
		String timeZone = HiAppStore.mApp.getTimeZone();
		String loginName = HiAppStore.mApp.getLoginName();
		String localIp = CDEConst.LocalIpAddress;
		String deviceId = CDEConst.DEVICEID;
		try {
			// Looks up the store's own package, not the downloaded app, and its name and
			// versionName fill two fields.
			PackageInfo packageInfo = HiAppStore.mApp.getPackageManager().getPackageInfo(HiAppStore.mApp.getPackageName(), 0);
			// The line opens with this value and type 1002, e.g. "1.0|1002|<utc time>|...".
			double td = 1.0;
			
			StringBuilder sb = new StringBuilder();
			sb.append(td).append('|').append(1002);
			sb.append('|').append(AndroidUtil.getCurrentUTCTime()).append('|');
			sb.append(task.getAppId()).append('|').append(task.getSessionId()).append('|');
			sb.append(task.getAppVersion()).append('|');
			sb.append(packageInfo.packageName).append('|').append(packageInfo.versionName).append('|');
			//错误码
			sb.append("0").append('|');
			sb.append(task.getErrorCode()).append('|');
			//错误码描述
			sb.append(AndroidUtil.getDownloadErrorReason(
								com.zalmevik.cde.store.HiAppStore.mApp,task.getErrorCode())).append("|");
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
