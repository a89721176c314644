package com.zalmevik.datareport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the log-report SDK: starting it starts the report service.
 */
public class LogService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ReportService.startReportService();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
