/*
 * Checks that a boot broadcast followed by a connectivity broadcast makes the store post exactly
 * one update notice to the stub message provider, and that a second connectivity broadcast adds
 * nothing. The test installs one package so the store has an app to count, sends both broadcasts,
 * and then polls the provider through awaitMessages. The notice can arrive after sendBroadcast
 * returns, so awaitMessages idles the main looper between queries.
 */
package com.zalmevik.cde.store.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.zalmevik.store.tv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MessageProvider;
import stubs.StubServer;

/** Job 24: after a boot, the first connectivity change tells the TV's message centre how many updates wait. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {

	/**
	 * Content URI of the stub provider's message table. The polling helper and the final count
	 * query both read it.
	 */
	static final Uri MESSAGES = Uri.parse("content://" + MessageProvider.AUTHORITY + "/message");

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.startShared();
	}

	@Test
	public void firstConnectivityChangeAfterBootPostsTheUpdateNotice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registers the stub provider under its authority, so the store's insert and the test's
		// queries reach the same provider.
		Robolectric.setupContentProvider(MessageProvider.class, MessageProvider.AUTHORITY);
		PackageInfo racer = new PackageInfo();
		racer.packageName = "com.example.racer";
		racer.versionCode = 1;
		racer.versionName = "1.0";
		racer.applicationInfo = new ApplicationInfo();
		racer.applicationInfo.packageName = racer.packageName;
		racer.applicationInfo.publicSourceDir = "racer.apk";
		// With one installed package, the expected notice below formats a count of 1.
		shadowOf(app.getPackageManager()).installPackage(racer);

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Cursor messages = awaitMessages(app);
		assertEquals(1, messages.getCount());
		messages.moveToFirst();
		assertEquals(app.getString(R.string.updateTitle), messages.getString(0));
		// updateMessage is a format string that takes the number of updates and then the store
		// name.
		assertEquals(String.format(app.getString(R.string.updateMessage), 1, app.getString(R.string.app_store_name)),
				messages.getString(1));

		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// The second broadcast gets the looper plus half a second to act before the count is read,
		// so a late duplicate insert would still be counted.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		assertEquals(1, app.getContentResolver().query(MESSAGES, null, null, null, null).getCount());
	}

	/**
	 * Polls up to 200 times with 25 ms sleeps, about five seconds in all, idling the main looper
	 * before each query so posted work runs. It returns the first non-empty cursor or fails.
	 */
	static Cursor awaitMessages(Application app) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Cursor cursor = app.getContentResolver().query(MESSAGES, null, null, null, null);
			if (cursor.getCount() > 0) {
				return cursor;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no message reached the message centre");
	}
}
