/*
 * Tests the download service under Robolectric against the shared stub server. One test builds a
 * task from catalogue app 1001, starts and pauses it, then rebuilds the common service so the task
 * is reloaded from the database as paused. It then resumes the task and waits until the file
 * matches the served bytes and a silent-install broadcast reports success. Another test checks
 * that a missing APK and an unreachable host both fail a task with error 5, and that no free
 * storage fails it at once. The third checks that the web queue yields one paused, stored task for
 * app 1009.
 */
package com.zalmevik.store.tv.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DownloadEnvironmentService;
import com.zalmevik.cde.store.service.HitvServiceCommService;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.state.Failed;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.download.bean.state.Ready;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.StubServer;

/** The download engine (job 9) and the web queue (job 22) against the store stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /**
     * Set for each test in setUp; installResult reads the broadcasts sent through it.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts with the shared stub server up before any catalogue call.
        StubServer.startShared();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's StatFs has no free space unless told: give the data partition 2 GiB free.
        ShadowStatFs.registerStats("/data/data/", 1 << 20, 1 << 19, 1 << 19);
        // Both the literal path and Environment.getDataDirectory() are registered so either lookup
        // finds stats; 1 << 19 = 524288 free blocks of the shadow's 4096-byte block gives the 2
        // GiB, out of 1 << 20 total.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Looks up one app's detail in the catalogue by putting its id under the appId parameter, and
     * returns the AppInfo that the tests turn into download tasks.
     */
    static AppInfo catalogueApp(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", id);
        return HiCloudServiceFactory.getAppStoreService(new HiSDKInfo()).getAppDetailInfo(params).getData();
    }

    /**
     * Checks the condition first, then every 20 ms, idling the main looper each round so posted
     * callbacks and broadcasts run; it fails with "timed out" on the first false check past 10
     * seconds.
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
     * Reads the whole body the server returns for the URL, so it can be compared byte for byte
     * with the saved file.
     */
    static byte[] bytes(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        byte[] data = in.readAllBytes();
        in.close();
        return data;
    }

    @Test
    public void taskDownloadsPausesResumesAfterRestartAndIsInstalledSilently() throws Exception {
        AppInfo info = catalogueApp("1001");
        // A task built from the catalogue entry starts in Ready before the service has seen it.
        final DownloadTask task = AndroidUtil.getDownloadTaskFromAppInfo(info, 0, "1##");
        assertTrue(task.getState() instanceof Ready);
        DownloadService service = HiCommonService.getInstance().getDownloadService();
        // A return of 0 means the task was accepted; pausing straight away leaves it in Pause
        // without any wait.
        assertEquals(0, service.doDownloadTask(task));
        service.pauseDownloadTask(task);
        assertTrue(task.getState() instanceof Pause);

        // A restart reads the task and its part back from the database, as paused.
        HiCommonService.getInstance(app, new HitvServiceCommService(1), new DownloadEnvironmentService());
        // initDownloadTask must run on the rebuilt service before the context can find the task by
        // its id.
        HiCommonService.getInstance().getDownloadService().initDownloadTask();
        final DownloadTask restored = HiCommonService.getInstance().getDownloadContext().getDownloadTaskByTaskId(task.getTaskId());
        assertTrue(restored.getState() instanceof Pause);
        assertEquals(1, restored.getParts().size());

        // a system build holds INSTALL_PACKAGES: the finished download goes to the silent installer
        HiAppStore.PERMISSION = 0;
        assertEquals(0, HiCommonService.getInstance().getDownloadService().doDownloadTask(restored));
        waitFor(() -> restored.getState() instanceof Finished);
        // The saved file is compared with a fresh download of the same URL, so a resume that
        // skipped or repeated bytes shows up here.
        assertArrayEquals(bytes(info.getDownloadUrl()), Files.readAllBytes(restored.getSaveFile().toPath()));
        assertEquals("com.example.chess", restored.getAppPackName());

        // The install result arrives as a broadcast; installResult returns null until one with the
        // install action has been sent.
        waitFor(() -> installResult() != null);
        assertEquals(0, installResult().getIntExtra("installResult", -1));
        // After the install, the task's database row is gone, so the lookup by its id as a string
        // returns null.
        assertNull(HiCommonService.getInstance().getDbService().getDownloadTaskByTaskId(String.valueOf(task.getTaskId())));
        HiAppStore.PERMISSION = -1;
    }

    /**
     * Scans the broadcasts sent through the application in order and returns the first one with
     * the silent-install action, else null.
     */
    Intent installResult() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.zalmevik.appstore.SCILENT_INSTALL".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void missingApkAndFullStorageFailTheTask() throws Exception {
        AppInfo info = catalogueApp("1002");
        // Renaming the file keeps the same server but asks for a name it has no file for.
        info.setDownloadUrl(info.getDownloadUrl().replace(".apk", "_gone.apk"));
        final DownloadTask task = AndroidUtil.getDownloadTaskFromAppInfo(info, 0, "1##");
        assertEquals(0, HiCommonService.getInstance().getDownloadService().doDownloadTask(task));
        waitFor(() -> task.getState() instanceof Failed);
        // a 404 answer is error 5; the database keeps the task as failed (status 2)
        assertEquals(5, task.getErrorCode());
        // The database copy is polled on its own, since its stored state need not have changed at
        // the moment the in-memory task turns Failed.
        waitFor(() -> HiCommonService.getInstance().getDbService().getDownloadTaskByTaskId(String.valueOf(task.getTaskId())).getState() instanceof Failed);
        // a server that can't be reached fails the task as well, once its retries are spent
        AppInfo away = catalogueApp("1006");
        // Port 1 on the loopback address is used as a host the connection cannot reach.
        away.setDownloadUrl("http://127.0.0.1:1/away.apk");
        final DownloadTask unreachable = AndroidUtil.getDownloadTaskFromAppInfo(away, 0, "1##");
        assertEquals(0, HiCommonService.getInstance().getDownloadService().doDownloadTask(unreachable));
        waitFor(() -> unreachable.getState() instanceof Failed);
        assertEquals(5, unreachable.getErrorCode());

        // reset() drops the registered stats, so the data partition reports no free space;
        // doDownloadTask then returns 2 and marks the task Failed at once, with no wait.
        ShadowStatFs.reset();
        DownloadTask noRoom = AndroidUtil.getDownloadTaskFromAppInfo(catalogueApp("1008"), 0, "1##");
        assertEquals(2, HiCommonService.getInstance().getDownloadService().doDownloadTask(noRoom));
        assertTrue(noRoom.getState() instanceof Failed);
    }

    @Test
    public void appsQueuedOnTheWebBecomePausedTasks() throws Exception {
        // The web-queue request is made with empty parameters and no callback; waitFor covers the
        // time until the queued tasks appear in the pause list.
        AppStoreServiceHandler.getInstance(app).getAppInfoFromWeb(new HashMap(), 1, null);
        final DownloadContext context = HiCommonService.getInstance().getDownloadContext();
        waitFor(() -> !context.getPauseTasks().isEmpty());
        // Only app 1009 is checked: exactly one task, in Pause, with its row in the database.
        List<DownloadTask> tasks = context.getDownloadTaskByAppId(1009);
        assertEquals(1, tasks.size());
        assertTrue(tasks.get(0).getState() instanceof Pause);
        assertNotNull(HiCommonService.getInstance().getDbService().getDownloadTaskByTaskId(String.valueOf(tasks.get(0).getTaskId())));
    }
}
