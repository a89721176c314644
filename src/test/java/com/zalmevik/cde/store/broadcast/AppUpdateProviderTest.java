/*
 * Queries the store's update provider through the content resolver, passing the package name as
 * the only selection argument. It checks the columns of the first row against the stub server's
 * data. A package the store holds, an unknown package and a blank name are tried in turn.
 */
package com.zalmevik.cde.store.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** Job 21: another app asks the store's provider for a package's latest version. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateProviderTest {

	@BeforeClass
	public static void startStubs() throws Exception {
		// Runs once before all tests of the class, so they share one stub server.
		StubServer.startShared();
	}

	@Test
	public void answersThePackagesLatestVersionFromTheStore() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Cursor cursor = resolver.query(AppUpdateProvider.CONTENT_URI, null, null, new String[] {"com.example.racer"}, null);
		assertTrue(cursor.moveToFirst());
		// Numeric columns are read back as strings.
		assertEquals("1002", cursor.getString(cursor.getColumnIndex(AppUpdateProvider.appId)));
		assertEquals("12", cursor.getString(cursor.getColumnIndex(AppUpdateProvider.versionCode)));
		assertEquals("2.4.1", cursor.getString(cursor.getColumnIndex(AppUpdateProvider.version)));
		// a package the store doesn't hold gets the defaults, not the text "null"
		Cursor absent = resolver.query(AppUpdateProvider.CONTENT_URI, null, null, new String[] {"com.example.absent"}, null);
		assertTrue(absent.moveToFirst());
		assertEquals("0", absent.getString(absent.getColumnIndex(AppUpdateProvider.version)));
		assertEquals("", absent.getString(absent.getColumnIndex(AppUpdateProvider.releaseNote)));

		// A blank package name yields no cursor at all, unlike an unknown package.
		assertNull(resolver.query(AppUpdateProvider.CONTENT_URI, null, null, new String[] {" "}, null));
	}
}
