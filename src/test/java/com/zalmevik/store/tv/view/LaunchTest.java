package com.zalmevik.store.tv.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.cde.store.datacache.DBDataCache;
import com.zalmevik.cde.store.datacache.DataCache;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.PortalActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StartApp;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2 and 25: launch to the portal against the store stand-in, offline browsing from the
 * preset data, the portal's page change, and leaving through the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
// the offline test first: leaving the store (job 25) releases the data cache the store service keeps
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LaunchTest {

	static String server;
	static String before;

	/** Before the Application starts, which signs on at once. */
	@BeforeClass
	public static void startStubs() throws Exception {
		before = System.getProperty(StubServer.PROPERTY);
		server = StubServer.startShared().getAddress();
	}

	/** The app signs on by itself when it starts: later test classes choose their own server. */
	@AfterClass
	public static void restoreSetting() {
		if (before == null)
			System.clearProperty(StubServer.PROPERTY);
		else
			System.setProperty(StubServer.PROPERTY, before);
	}

	@After
	public void pointAtStubs() throws Exception {
		StubServer.startShared();
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	static Preview_HomepageRecomView recommendations(Activity portal) throws Exception {
		Preview_HomepageRecomView home = find(portal.getWindow().getDecorView(), Preview_HomepageRecomView.class);
		StartApp.waitFor(() -> home.recomList != null && home.recomList.size() > 0, 20000);
		return home;
	}

	static Activity portal() throws Exception {
		Activity portal = StartApp.follow(StartApp.launch(), 30000);
		assertTrue(portal instanceof PortalActivity);
		return portal;
	}

	@Test
	public void job1StartReachesPortalWithStoreRecommendations() throws Exception {
		Activity portal = portal();
		Preview_HomepageRecomView home = recommendations(portal);
		RecommendedInfo first = (RecommendedInfo) home.recomList.get(0);
		assertTrue(first.getPictureUrl(), first.getPictureUrl().startsWith("http://" + server));
		assertTrue(StartApp.waitFor(() -> home.cacheMap.containsValue("1"), 20000));
		// the big tile opens its app's detail, filled from the server
		home.recommendView0.performClick();
		TextView title = (TextView) StartApp.follow(portal, 3000).findViewById(R.id.tv_apptitle);
		assertTrue(StartApp.waitFor(() -> home.findInfoByPosition(1).getName().equals(title.getText().toString()), 20000));
	}

	@Test
	public void job1FullCacheDropsNeverClearedEntriesLast() {
		DBDataCache cache = DBDataCache.getInstance(RuntimeEnvironment.getApplication());
		cache.initCacheSize(4 * 1024);  // as the store sets it, in KB; a cache built again after an exit has none yet
		cache.clearAll();
		for (String key : new String[] { "kept", "a", "b", "c", "d" }) {
			CacheItem item = cache.generateCacheItem();
			item.setKey(key);
			item.setCacheData(new byte[1000000]);
			item.setClearDuration(key.equals("kept") ? -1 : 3600);
			assertTrue(cache.put(item));
		}
		assertNull(cache.get("a"));  // the oldest ordinary entry made room
		assertNotNull(cache.get("kept"));
		cache.clearAll();
	}

	@Test
	public void job1OfflineDialogOkBrowsesPortalFromPresetData() throws Exception {
		System.setProperty("store.server", "127.0.0.1:1");
		Application app = RuntimeEnvironment.getApplication();
		// offline the store shows what it cached before, else its preset data: nothing is cached here
		DBDataCache.getInstance(app).clearAll();
		// an earlier test's exit released that cache, which the store's handler still reads: clear that one too
		Field handlerCache = AppStoreServiceHandler.class.getDeclaredField("mDataCache");
		handlerCache.setAccessible(true);
		((DataCache) handlerCache.get(AppStoreServiceHandler.getInstance(app))).clearAll();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity splash = StartApp.launch();
		StartApp.idle(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.neterr),
				((TextView) dialog.findViewById(com.zalmevik.cde.store.R.id.commondialog_title)).getText().toString());
		dialog.findViewById(com.zalmevik.cde.store.R.id.button_sure).performClick();
		Preview_HomepageRecomView home = recommendations(StartApp.follow(splash, 30000));
		String picture = ((RecommendedInfo) home.recomList.get(0)).getPictureUrl();
		assertTrue(picture, picture.startsWith("preset"));
	}

	@Test
	public void job2NavigationBarTurnsThePortalPage() throws Exception {
		Activity portal = portal();
		NavigationBar bar = find(portal.getWindow().getDecorView(), NavigationBar.class);
		bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		CustomViewPager pager = (CustomViewPager) portal.findViewById(R.id.preview_viewpagger);
		assertTrue(StartApp.waitFor(() -> pager.getCurrentItem() != 0, 3000));
		// Games (mode 3, the category list) and Video (mode 4, the grid) show "All X" and X's own sub-categories
		GamePreviewView games = find(portal.getWindow().getDecorView(), GamePreviewView.class);
		assertTrue(StartApp.waitFor(() -> tiles(games, new LinkedHashMap<>()).keySet().toString().equals("[All Games, Board Games, Racing]"), 20000));
		// each lays its grid over the page area
		assertTrue(find(games, CategoryGamePreviewDisplayView.class).getWidth() > portal.getWindow().getDecorView().getWidth() / 2);
		bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		CategoryPreviewView video = find(portal.getWindow().getDecorView(), CategoryPreviewView.class);
		assertTrue(StartApp.waitFor(() -> tiles(video, new LinkedHashMap<>()).keySet().toString().equals("[All Video, Kids, News]"), 20000));
		assertTrue(find(video, CategoryGamePreviewDisplayView2.class).getWidth() > portal.getWindow().getDecorView().getWidth() / 2);
		// a sub-category opens its own apps
		tiles(video, new LinkedHashMap<>()).get("Kids").performClick();
		Activity list = StartApp.follow(portal, 3000);
		assertTrue(StartApp.waitFor(() -> StartApp.texts(list.getWindow().getDecorView()).contains("Kids Cartoons"), 20000));
		assertFalse(StartApp.texts(list.getWindow().getDecorView()).contains("Movie Hall"));
	}

	/** The category tiles under the view that show a category, by their titles in their order. */
	static Map<String, CategoryItem> tiles(View view, Map<String, CategoryItem> into) {
		if (view instanceof CategoryItem && ((CategoryItem) view).getAppCategory() != null)
			into.put(find(view, TextView.class).getText().toString(), (CategoryItem) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				tiles(((ViewGroup) view).getChildAt(i), into);
		return into;
	}

	@Test
	public void job25ExitDialogEndsTheApp() throws Exception {
		Activity leaving = StartApp.launch();
		pressBack(leaving);  // the start stops, and the exit dialog asks first
		assertFalse(leaving.isFinishing());
		ShadowDialog.getLatestDialog().dismiss();
		Activity splash = StartApp.launch();
		Activity portal = StartApp.follow(splash, 30000);
		pressBack(portal);
		assertFalse(portal.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_sure).performClick();
		assertTrue(portal.isFinishing());
		assertTrue(splash.isFinishing());
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void job25QuitBroadcastReachesTheSplashAndEndsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = StartApp.launch();
		Activity portal = StartApp.follow(splash, 30000);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = splash.getComponentName();  // the splash stays at the bottom of the task
		task.topActivity = portal.getComponentName();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		app.sendBroadcast(new Intent("com.zalmevik.store.tv.QUIT_APP" + app.getPackageName()));
		StartApp.idle(100);
		Intent quit = shadowOf(app).getNextStartedActivity();
		assertEquals(splash.getComponentName(), quit.getComponent());
		// with CLEAR_TOP a singleTop splash gets the intent, as a device hands it on, instead of a new splash
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(quit.getComponent(), 0).launchMode);
		new Instrumentation().callActivityOnNewIntent(splash, quit);
		assertTrue(splash.isFinishing());
	}
}
