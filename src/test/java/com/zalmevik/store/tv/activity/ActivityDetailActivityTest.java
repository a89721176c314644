/*
 * Reads the activity list and reminders through the store's service handler. It then opens
 * ActivityDetailActivity on the first activity's URL and checks what its WebView loads and which
 * JavaScript bridge it exposes. The bridge's details, search and manage calls each start a screen.
 * Each started intent passes through EntryTest.follow before its target and extras are checked. A
 * later onNewIntent with an outside URL shows the page loading that URL as given, without the
 * bridge.
 */
package com.zalmevik.store.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zalmevik.cde.store.broadcast.EntryTest;
import com.zalmevik.cde.store.common.JavascriptFunction;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppStoreActivityInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RewardInfo;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** Job 13: the activity server's list and reminders; an activity's page loads with the token and its bridge opens screens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.startShared();
	}

	@Test
	public void activityPageLoadsWithTheTokenAndItsBridgeOpensTheScreens() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityListReply list = AppStoreServiceHandler.getInstance(app).getActivityList();
		String url = ((AppStoreActivityInfo) list.getList().get(0)).getActivityUrl();
		// The token the app holds from signing on. It must be non-empty, or the URL check below
		// would not show the token.
		String token = HiAppStore.mApp.getToken();
		assertFalse(token.isEmpty());
		RewardInfo reminder = (RewardInfo) AppStoreServiceHandler.getInstance(app).getActivityRemind().getList().get(0);
		assertEquals("Game week: you have won ", reminder.getPrompt());  // the space before the award stays
		assertEquals("100 points", reminder.getAward());

		ActivityDetailActivity page = Robolectric.buildActivity(ActivityDetailActivity.class,
				new Intent(app, ActivityDetailActivity.class).putExtra("url", url)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The loaded URL is the activity URL followed by the languageId and accessToken query
		// parameters, in that order.
		assertEquals(url + "?languageId=" + HiAppStore.mApp.getLanguage() + "&accessToken=" + token,
				shadowOf(web).getLastLoadedUrl());

		// The bridge is registered under the name himarket.
		JavascriptFunction bridge = (JavascriptFunction) shadowOf(web).getJavascriptInterface("himarket");
		assertEquals(token, bridge.getToken());
		// The entered flag is set before the bridge calls below start screens.
		HiAppStore.mApp.setIsEnter(true);
		// details takes a package name and 0, and the detail screen receives the package as
		// packageName.
		bridge.details("com.example.chess", 0);
		Intent detail = EntryTest.follow(shadowOf(page).getNextStartedActivity());
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.chess", detail.getStringExtra("packageName"));
		bridge.search("chess");
		Intent search = EntryTest.follow(shadowOf(page).getNextStartedActivity());
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("chess", search.getStringExtra("searchWords"));
		// manage(2) passes 2 as the AppManager extra. The default of -1 in the check would expose
		// a missing extra.
		bridge.manage(2);
		Intent manage = EntryTest.follow(shadowOf(page).getNextStartedActivity());
		assertEquals(AppManageActivity.class.getName(), manage.getComponent().getClassName());
		assertEquals(2, manage.getIntExtra("AppManager", -1));

		// a page elsewhere, as a link from another app may name, gets neither the token nor the bridge
		page.onNewIntent(new Intent(app, ActivityDetailActivity.class).putExtra("url", "http://pages.example/offer"));
		assertEquals("http://pages.example/offer", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(web).getJavascriptInterface("himarket"));
	}
}
