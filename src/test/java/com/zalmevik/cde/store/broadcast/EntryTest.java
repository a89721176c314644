/*
 * Checks that each way into the store, a himarket link or an entry broadcast, starts the expected
 * screen with the values it carried. follow resolves a link through the package manager, builds
 * the entry activity that resolves it and returns the first activity that activity started.
 * broadcast sends an intent, runs the main looper and returns the app's next started activity.
 * Both tests first wait for the start-up sign-on and then set HiAppStore's entered flag. With the
 * flag true, the target screen opens directly; with it false, StartUpActivity opens and carries
 * where the request came from.
 */
package com.zalmevik.cde.store.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zalmevik.hitv.hicloud.account.AccountJobsTest;
import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.account.login.LoginRegisterDialog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.activity.PortalActivity;
import com.zalmevik.store.tv.activity.StartUpActivity;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StartApp;
import stubs.StubServer;

/** Jobs 14 and 15: deep links and entry broadcasts open their screens with what they carry. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

	/**
	 * Package prefix shared by all the expected screen class names.
	 */
	static final String SCREENS = "com.zalmevik.store.tv.activity.";

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.startShared();
	}

	/** Lets the Application's own start-up sign-on (StartupThread) end first, so it cannot enter the store mid-test. */
	static void awaitStartupSignOn() throws InterruptedException {
		// Polls every 50 ms up to 200 times, about ten seconds, and stops as soon as a token is
		// present; if none comes, it returns without failing.
		for (int i = 0; i < 200 && android.text.TextUtils.isEmpty(HiAppStore.mApp.getToken()); i++) {
			Thread.sleep(50);
		}
	}

	/** Opens a link the way the system does: through the activity its manifest filter names. */
	public static Intent follow(Intent link) {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
		// Fails unless the manifest routes the link to the third-party entry activity.
		assertEquals(AppStoreThirdPartnerEntry.class.getName(), target.activityInfo.name);
		AppStoreThirdPartnerEntry entry = Robolectric.buildActivity(AppStoreThirdPartnerEntry.class,
				new Intent(link).setClassName(app, target.activityInfo.name)).create().get();
		// The shadow records started activities; null here means the entry started nothing.
		return shadowOf(entry).getNextStartedActivity();
	}

	static Intent open(String uri) {
		return follow(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/** Sends an entry broadcast; the manifest's receiver gets it (Robolectric registers it by its actions only). */
	static Intent broadcast(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(intent);
		// Idling the main looper delivers the broadcast, so the receiver has run before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void deepLinksOpenTheirScreensOrGoThroughStartUpFirst() throws Exception {
		awaitStartupSignOn();
		// With the store marked as entered, links go straight to their screens.
		HiAppStore.mApp.setIsEnter(true);
		Intent detail = open("himarket://details?id=com.example.chess&appId=1001");
		assertEquals(SCREENS + "AppDetailActivity", detail.getComponent().getClassName());
		assertEquals("com.example.chess", detail.getStringExtra("packageName"));
		// appId arrives as a long, though the link gives it as text.
		assertEquals(1001L, detail.getLongExtra("appId", 0));
		Intent album = open("himarket://album?isCategory=true&storeId=3&categoryId=12");
		assertEquals(SCREENS + "GameSoftwareListActivity", album.getComponent().getClassName());
		assertEquals(12L, album.getLongExtra("categoryId", 0));
		assertTrue(album.getBooleanExtra("isCategory", false));
		// storeId stays a string, while categoryId becomes a long.
		assertEquals("3", album.getStringExtra("storeId"));
		Intent search = open("himarket://search?q=puzzle");
		assertEquals(SCREENS + "SearchActivity", search.getComponent().getClassName());
		assertEquals("puzzle", search.getStringExtra("searchWords"));
		Intent manage = open("himarket://manage?AppManager=3");
		assertEquals(SCREENS + "AppManageActivity", manage.getComponent().getClassName());
		assertEquals(3, manage.getIntExtra("AppManager", 0));
		assertEquals(1, open("himarket://manage?AppManager=").getIntExtra("AppManager", 0));  // no page given: the first
		Intent activity = open("himarket://activity?url=http%3A%2F%2F127.0.0.1%2Factivity%2Fpage%2F1");
		assertEquals(SCREENS + "ActivityDetailActivity", activity.getComponent().getClassName());
		// The url is percent-encoded in the query and arrives decoded.
		assertEquals("http://127.0.0.1/activity/page/1", activity.getStringExtra("url"));

		// Not entered: the same search link now opens the start-up screen first.
		HiAppStore.mApp.setIsEnter(false);
		Intent start = open("himarket://search?q=puzzle");
		assertEquals(SCREENS + "StartUpActivity", start.getComponent().getClassName());
		// from names the link's kind, here search; the detail broadcast at the end gives details.
		assertEquals("search", start.getStringExtra("from"));
		// The start-up screen signs on, then goes on to the screen that the link named.
		StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class, start).setup().get();
		Intent next = null;
		// Polls up to 200 times at 50 ms, idling the main looper each time so the sign-on's posted
		// work runs, until the start-up screen starts another activity.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(startUp).getNextStartedActivity();
		}
		// If nothing started in time, next is still null and this line fails.
		assertEquals(SCREENS + "SearchActivity", next.getComponent().getClassName());
		assertEquals("puzzle", next.getStringExtra("searchWords"));
	}

	@Test
	public void entryBroadcastsOpenTheirScreensOrGoThroughStartUpFirst() throws Exception {
		awaitStartupSignOn();
		Application app = RuntimeEnvironment.getApplication();
		// the store started afresh on a device where no user is signed on (SSO and the last login are kept per device)
		HiAppStore.mApp.setIsEnter(false);
		Global.setDeviceId("86100300000099");
		DatabaseUtil.getConnection(app).updatePassword("", "");
		assertTrue(StartApp.follow(StartApp.launch(), 30000) instanceof PortalActivity);  // the home screen is open
		// Marked as entered again, so the broadcasts below go straight to their screens, except
		// where a login is needed.
		HiAppStore.mApp.setIsEnter(true);
		Intent detail = broadcast(new Intent("com.zalmevik.store.tv.AppDetailEntryBroadcast").putExtra("appId", 1002L)
				.putExtra("packageName", "com.example.racer"));
		assertEquals(SCREENS + "AppDetailActivity", detail.getComponent().getClassName());
		assertEquals("com.example.racer", detail.getStringExtra("packageName"));
		assertEquals(1002L, detail.getLongExtra("appId", 0));
		// The search broadcast uses the itv action prefix, unlike the detail one.
		Intent search = broadcast(new Intent("com.zalmevik.store.itv.AppSearchEntryBroadcast").putExtra("searchWords", "racer"));
		assertEquals(SCREENS + "SearchActivity", search.getComponent().getClassName());
		assertEquals("racer", search.getStringExtra("searchWords"));
		// Only the device is signed on: the manager page asks for a login, and comes back to it after.
		Intent signon = broadcast(new Intent("com.zalmevik.store.tv.AppManagerEntryBroadcast").putExtra("AppManager", 2));
		assertEquals("com.zalmevik.hitv.hicloud.account.SIGNON.LIB", signon.getAction());
		assertEquals(app.getPackageName(), signon.getPackage());  // the app key and secret go to this app's own sign-on screen only
		// setup() brings the sign-on dialog through to resumed, so its login views exist.
		LoginRegisterDialog login = Robolectric.buildActivity(LoginRegisterDialog.class, signon).setup().get();
		View logon = AccountJobsTest.await(() -> login.findViewById(R.id.loginbutton));
		((EditText) login.findViewById(R.id.loginnameText)).setText("demo");
		((EditText) login.findViewById(R.id.passwordText)).setText("demo123");
		logon.performClick();
		// After the login, the next started activity must be the manager screen, with the page
		// that the broadcast asked for.
		Intent manage = AccountJobsTest.await(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(SCREENS + "AppManageActivity", manage.getComponent().getClassName());
		assertEquals(2, manage.getIntExtra("AppManager", 0));
		// The demo user is signed out through the account service with the current token and
		// device ID, so the broadcasts after this run without a signed-on user.
		HashMap<String, String> logout = new HashMap<String, String>();
		logout.put("accessToken", Global.getSignonInfo().getToken());
		logout.put("deviceId", Global.getDeviceId());
		Global.getAccountService().logout(logout);
		DatabaseUtil.getConnection(app).updatePassword("", "");
		// No storeId is sent here; only the category extras are checked.
		Intent albums = broadcast(new Intent("com.zalmevik.store.tv.TO_ALBUMS").putExtra("categoryId", 7L).putExtra("isCategory", true));
		assertEquals(SCREENS + "GameSoftwareListActivity", albums.getComponent().getClassName());
		assertEquals(7L, albums.getLongExtra("categoryId", 0));
		Intent partner = broadcast(new Intent("com.zalmevik.store.tv.ActivityEntryBroadcast").putExtra("url", "http://127.0.0.1/activity/page/0"));
		assertEquals(SCREENS + "ActivityDetailActivity", partner.getComponent().getClassName());
		assertEquals("http://127.0.0.1/activity/page/0", partner.getStringExtra("url"));
		// A broadcast may carry its values in a link instead of extras.
		new AppStoreEntryBroadcastReceiver().onReceive(app, new Intent("com.zalmevik.store.itv.TO_ALBUMS",
				Uri.parse("himarket://album?isCategory=true&storeId=2&categoryId=9")));
		// The receiver is called directly here, without the manifest, and categoryId comes from
		// the link's query.
		assertEquals(9L, shadowOf(app).getNextStartedActivity().getLongExtra("categoryId", 0));
		// or carry neither: the screen opens with its defaults
		new AppStoreEntryBroadcastReceiver().onReceive(app, new Intent("com.zalmevik.store.itv.TO_ALBUMS"));
		assertEquals(SCREENS + "GameSoftwareListActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Not entered: a detail broadcast opens the start-up screen, and from is details even
		// though no appId was sent.
		HiAppStore.mApp.setIsEnter(false);
		Intent start = broadcast(new Intent("com.zalmevik.store.tv.AppDetailEntryBroadcast").putExtra("packageName", "com.example.racer"));
		assertEquals(SCREENS + "StartUpActivity", start.getComponent().getClassName());
		assertEquals("details", start.getStringExtra("from"));
	}
}
