/*
 * Reacts to system and app broadcasts by updating shared flags in ReportGlobals: the report switch
 * on boot or on a switch broadcast, and logReportReady on connectivity changes. When the network
 * returns with a token already present, it starts at most one ReportBySizeTask thread; without a
 * token it asks the static DataReporter.tokenProvider instead. Actions other than those compared
 * here are only logged.
 */
package com.zalmevik.datareport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zalmevik.datareport.report.ReportBySizeTask;
import com.zalmevik.datareport.report.ReportFileStore;
import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.util.LogUtil2;

public class ReportBroadcastReceiver extends BroadcastReceiver {

	public ReportBroadcastReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil2.logDebug("DataReport", "BroadcastReceiver " + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			SharedPreferences sp = context.getSharedPreferences("LocalSwitch",
					Context.MODE_PRIVATE);
			// The locally saved switch counts as on when nothing was stored.
			ReportGlobals.reportSwitch = sp.getBoolean("reportSwitch", true);
			LogUtil2.logDebug("DataReport", " get report switch in local ..."
					+ ReportGlobals.reportSwitch);
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
				|| intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

		} else if (intent.getAction().equals(
				"com.zalmevik.log.report.REPORT_SWITCH")) {
			// A missing extra counts as on.
			ReportGlobals.reportSwitch = intent.getBooleanExtra(
					"reportSwitch", true);
			LogUtil2.logDebug("DataReport", " setting report switch ..."
					+ ReportGlobals.reportSwitch);
			// 遍历文件更新 reportSwitch 开关 开 true 关 false
			ReportFileStore.startLocalSwitchLoad(context);
		} else if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {

			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			LogUtil2.logDebug("DataReport", "network status ... "
					+ networkInfo.isConnected());
			if (!networkInfo.isConnected()) {
				LogUtil2.logDebug("DataReport", "network is not available ... ");
				ReportGlobals.logReportReady = false;
			} else {
				// A token fetched here marks reporting ready, but the size task waits for a later
				// connectivity broadcast.
				if (ReportGlobals.token == null) {
					if (DataReporter.tokenProvider != null) {
						String token = DataReporter.tokenProvider.getToken();
						if (!TextUtils.isEmpty(token)) {
							ReportGlobals.setToken(token);
							ReportGlobals.logReportReady = true;
						}
					}
				} else {
					ReportGlobals.logReportReady = true;
					LogUtil2.logDebug("DataReport", " network   link "
							+ ReportGlobals.sizeReportAllowed);
					// 避免重复启动按大小上报的任务
					if (ReportGlobals.sizeReportAllowed) {
						// Cleared before the thread starts, so later broadcasts skip the launch
						// until the flag is set true again.
						ReportGlobals.sizeReportAllowed = false;
						new Thread(new ReportBySizeTask()).start();
					}
				}
			}

		}
	}

}
