/*
 * On process start, logs a debug line, starts LogService with the action com.zalmevik.log and
 * schedules a repeating broadcast to ReportBroadcastReceiver; it also holds a static Context that
 * other classes read through getAppContext.
 */
package com.zalmevik.datareport;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.datareport.util.LogUtil2;

public class DataReportApplication extends Application {

	/**
	 * Stays null until setAppContext is called; DataReporter's constructor is the shown caller.
	 */
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil2.logDebug("DataReport", " DataReportApplication  : ");
		Intent intent = new Intent(this, LogService.class);
		intent.setAction("com.zalmevik.log");
		startService(intent);
		startReportAlarm();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	// 启动定时器
	public void startReportAlarm() {
		// 获取闹钟管理器
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 创建意图对象
		Intent intent = new Intent(DataReportApplication.this,
				ReportBroadcastReceiver.class);
		intent.setAction("com.zalmevik.android.restart");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				DataReportApplication.this, 1, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC fires on wall-clock time without waking the device; the first broadcast is due now,
		// then every 1 * 60 * 1000 = 60000 ms, and FLAG_CANCEL_CURRENT replaces a PendingIntent
		// left by an earlier onCreate.
		alarmManager.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis(),
				1 * 60 * 1000, pendingIntent);
	}

}
