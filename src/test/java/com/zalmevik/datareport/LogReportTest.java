package com.zalmevik.datareport;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zalmevik.report.state.ReportGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubs.LogServerHandler;
import stubs.StubServer;

/** Job 23: a launch record and a crash report reach the log server (stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogReportTest {

	@Test
	public void launchAndCrashLogsReachTheLogServer() throws Exception {
		StubServer.startShared();
		Context context = RuntimeEnvironment.getApplication();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ReportGlobals.contextKey, context);
		params.put(ReportGlobals.logDomainNameKey, "log.tvstore.example");
		DataReporter reporter = new DataReporter(params);
		reporter.setTokenProvider(() -> "token");
		reporter.startReporting(context.getPackageName());
		for (int i = 0; i < 100 && ReportGlobals.strategyList == null; i++) {
			Thread.sleep(50);
		}

		reporter.writeLog("1.0|1001|0|1700000000|com.zalmevik.store.tv|1.0|GMT+08:00|127.0.0.1|D1");
		reporter.writeExceptionLog("exceptiontype:java.lang.IllegalStateException: boom,exceptionmsg:at Crash.run");
		reporter.startReporting(context.getPackageName());
		awaitLog("1.0|1001|0|1700000000");
		awaitLog("IllegalStateException: boom");
	}

	static void awaitLog(String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (String log : LogServerHandler.LOGS.toArray(new String[0])) {
				if (log.contains(text)) {
					return;
				}
			}
			Thread.sleep(25);
		}
		assertTrue("the log server got no log with " + text, false);
	}
}
