package com.zalmevik.store.tv.crashreport;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalmevik.report.state.ReportGlobals;

import stubs.LogServerHandler;
import stubs.StubServer;

/**
 * Job 23: a launch record and a crash reach the log server (stand-in). Records go out once a report file is full
 * (here 11 bytes) while no report round runs; crashes are sent at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LogReportTest {

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.startShared();
	}

	@Test
	public void launchRecordAndCrashReachTheLogServer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// as StartupThread does at each start (the reporter and its files outlive earlier tests' Applications)
		DataReporter.getInstance(app).startReporting();
		// a record written while an earlier record's round runs waits for the next round (an hour here)
		for (int i = 0; i < 1200 && !ReportGlobals.sizeReportAllowed; i++) {
			Thread.sleep(25);
		}
		DataReporter.getInstance(app).reportLog("1.0|1001|1700000000|0|com.zalmevik.store.tv|1.0|GMT+08:00|127.0.0.1|D1");

		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crashing.start();
		crashing.join();
		DataReporter.getInstance(app).startReporting();
		awaitLog("1.0|1001|1700000000");
		awaitLog("IllegalStateException: boom");
	}

	static void awaitLog(String text) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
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
