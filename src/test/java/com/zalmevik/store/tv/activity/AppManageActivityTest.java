/*
 * Builds app-management screens over real download tasks and a faked installed package. setUp
 * registers free disk space with ShadowStatFs and installs Street Racer at an older version than
 * the catalogue's. task() fetches an app's detail from the shared StubServer, turns it into a
 * DownloadTask and hands it to the shared download service, where the screens find it. Each screen
 * is opened on a tab number through the AppManager extra, and waitFor polls it until its list
 * layer fills.
 */
package com.zalmevik.store.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.StubServer;

/** App management (job 10): its tabs list the download task, the installed app and the catalogue's update. */
@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {

    /**
     * The Robolectric application, set again in setUp for each test.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.startShared();
        app = RuntimeEnvironment.getApplication();
        // 1 << 20 blocks with 1 << 19 free and available, so half the blocks are free. The same
        // stats are registered for the raw path and for getDataDirectory.
        ShadowStatFs.registerStats("/data/data/", 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Street Racer 2.0.0 (version code 10) is installed; the catalogue has 2.4.1 (12)
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.example.racer";
        racer.versionName = "2.0.0";
        racer.versionCode = 10;
        racer.applicationInfo = new ApplicationInfo();
        racer.applicationInfo.packageName = racer.packageName;
        racer.applicationInfo.nonLocalizedLabel = "Street Racer";
        // The package's APK path points into the app's files directory.
        racer.applicationInfo.publicSourceDir = app.getFilesDir() + "/racer.apk";
        shadowOf(app.getPackageManager()).installPackage(racer);
    }

    static DownloadTask task(String appId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        // A blank HiSDKInfo is enough for the detail request, and getData gives the AppInfo the
        // task is built from.
        AppInfo info = HiCloudServiceFactory.getAppStoreService(new HiSDKInfo()).getAppDetailInfo(params).getData();
        DownloadTask task = AndroidUtil.getDownloadTaskFromAppInfo(info, 0, "1##");
        // Starts the task in the shared download service; the caller then pauses it or waits for
        // it.
        HiCommonService.getInstance().getDownloadService().doDownloadTask(task);
        return task;
    }

    /**
     * Checks the condition first, then asserts the 10 s deadline, idles the main looper and sleeps
     * 20 ms. A condition that is already true returns at once.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The tab numbers used below are 0 for downloading, 1 for installed, 2 for updates and 3 for
     * downloaded.
     */
    static AppManageActivity open(int tab) {
        return Robolectric.buildActivity(AppManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppManageActivity.class).putExtra("AppManager", tab)).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheTaskTheInstalledAppAndTheUpdate() throws Exception {
        DownloadTask chess = task("1001");
        // Pausing keeps the task from finishing while the downloading tab is checked.
        HiCommonService.getInstance().getDownloadService().pauseDownloadTask(chess);
        assertTrue(chess.getState() instanceof Pause);

        final AppManageActivity downloading = open(0);
        // Two children, with the item row at index 1, so the row is read from index 1.
        waitFor(() -> downloading.itemListLayer.getChildCount() == 2);
        assertEquals("Chess Master", text(downloading.itemListLayer.getChildAt(1), R.id.appmanage_item_appname));

        final AppManageActivity installed = open(1);
        waitFor(() -> installed.itemListLayer.getChildCount() == 2);
        assertEquals("Street Racer", text(installed.itemListLayer.getChildAt(1), R.id.appmanage_item_appname));

        final AppManageActivity updates = open(2);
        waitFor(() -> updates.itemListLayer.getChildCount() == 2);
        View row = updates.itemListLayer.getChildAt(1);
        // The update row pairs the installed 2.0.0 with the catalogue's 2.4.1, shows the version
        // background and hides the stop button.
        assertEquals("2.0.0", text(row, R.id.currentVersion));
        assertEquals("2.4.1", text(row, R.id.newinVersion));
        assertEquals(View.VISIBLE, row.findViewById(R.id.versionbackGround).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.appmanage_item_stopbutton).getVisibility());
    }

    @Test
    public void downloadedTabHandsTheApkToTheSystemInstaller() throws Exception {
        final DownloadTask puzzle = task("1003");
        // Not paused this time: the task must reach Finished before the downloaded tab is opened.
        waitFor(() -> puzzle.getState() instanceof Finished);

        AppManageActivity downloaded = open(3);
        LinearLayout row = (LinearLayout) downloaded.itemListLayer.getChildAt(1);
        assertEquals("Block Puzzle", text(row, R.id.appmanage_item_appname));
        // The install button hands the saved file over as an ACTION_VIEW intent with the APK MIME
        // type.
        row.findViewById(R.id.appmanage_item_installbutton).performClick();

        Intent install = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI is built from the task's own save file.
        assertEquals(Uri.fromFile(puzzle.getSaveFile()), install.getData());
    }
}
