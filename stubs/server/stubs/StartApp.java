package stubs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (host part only): starts the stub servers, runs the app under
 * Robolectric from the manifest's launcher with its own Application, follows the screens the app
 * starts itself (splash, then portal, then a page change on the portal's navigation bar), and for
 * each screen prints its visible texts and saves a PNG under target/screens/.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {

	static int shot = 0;

	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.startShared();
	}

	@Test
	public void start() throws Exception {
		// free space on the data partition, as a device has (Robolectric's StatFs reports none unless told)
		ShadowStatFs.registerStats("/data/data/", 1 << 20, 1 << 19, 1 << 19);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		Activity splash = launch();
		show(splash);
		Activity portal = follow(splash, 30000);
		// the home page shows the store server's recommendations once their pictures are in
		View big = portal.findViewById(portal.getResources().getIdentifier("homepage_recommendview_0", "id", portal.getPackageName()));
		waitFor(() -> big.getBackground() instanceof BitmapDrawable, 20000);
		idle(2000);
		show(portal);
		View bar = portal.findViewById(portal.getResources().getIdentifier("mNavigationBar", "id", portal.getPackageName()));
		bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		View pager = portal.findViewById(portal.getResources().getIdentifier("preview_viewpagger", "id", portal.getPackageName()));
		waitFor(() -> ((android.support.v4.view.ViewPager) pager).getCurrentItem() != 0, 5000);
		idle(1000);
		show(portal);
	}

	/** Starts the manifest's launcher activity as the launcher would. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// Robolectric keeps no task stack: tell the app, as a device would, which task it runs in.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = task.topActivity = intent.getComponent();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen that the given one starts, and starts it. */
	public static Activity follow(Activity from, long timeoutMs) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
		if (next[0] == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen within " + timeoutMs + " ms");
		return start(next[0]);
	}

	/** Runs the main looper, with real pauses for the app's threads, until the condition holds. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle(50);
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The texts of the TextViews (buttons included) on screen under the view, in tree order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return out;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	/** Prints the screen's texts (and those of a dialog over it) and saves its PNG. */
	public static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		View root = activity.getWindow().getDecorView();
		save(root, name);
		System.out.println("== " + name + ": " + texts(root));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			save(d, name + "-dialog");
			System.out.println("== " + name + " dialog: " + texts(d));
		}
	}

	static void frame(View root, Bitmap bitmap) throws Exception {
		Field attach = View.class.getDeclaredField("mAttachInfo");
		attach.setAccessible(true);
		Object info = attach.get(root);
		if (info != null) {
			Field time = info.getClass().getDeclaredField("mDrawingTime");
			time.setAccessible(true);
			time.setLong(info, SystemClock.uptimeMillis());
		}
		invalidate(root);
		root.draw(new Canvas(bitmap));
	}

	/** Marks every view for redrawing, as the frames of a device would, so layers show the current state. */
	static void invalidate(View view) {
		view.invalidate();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				invalidate(((ViewGroup) view).getChildAt(i));
	}

	static void save(View root, String name) throws Exception {
		if (root.getWidth() <= 0 || root.getHeight() <= 0)
			return;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Robolectric draws no frames by itself: a first frame starts the screen's animations, which
		// have ended by the second one, 3 s later on the frame clock a device would advance.
		frame(root, bitmap);
		idle(3000);
		bitmap.eraseColor(0);
		frame(root, bitmap);
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file.getPath());
	}
}
