/*
 * Calls the store service from HiCloudServiceFactory with a blank HiSDKInfo and checks the typed
 * replies parsed from the shared StubServer. The cases are a paged category list with its total
 * and links, the sub-categories, keyword search, an app's detail, and the server's error for an
 * unknown id. Each test builds its request with params and reads the reply objects directly, with
 * no screen involved.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.Link;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.AppStoreService;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubServer;

/** The store service's replies, read from the store server stand-in's HTTP answers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStoreServiceImplTest {

    /**
     * Rebuilt before each test, so no service state carries between tests.
     */
    AppStoreService service;

    @Before
    public void setUp() throws Exception {
        StubServer.startShared();
        // The service is made after the server is started, so its requests have something to
        // reach.
        service = HiCloudServiceFactory.getAppStoreService(new HiSDKInfo());
    }

    /**
     * Reads the arguments in pairs as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void listIsAPageOfTheCategoryWithItsTotalAndLinks() {
        // Asks for a page of 2 apps starting at offset 1 in category 1 with sort type 3. The total
        // still counts the whole category, 4 apps.
        AppListReply reply = service.getAppCategoryContent(params("category_id", "1", "sorttype", "3",
                "offset", "1", "expected_count", "2"));
        assertNull(reply.getErrorInfo());
        assertEquals(4, reply.getTotalCount());
        assertEquals(2, reply.getList().size());
        assertEquals("com.example.chess", ((AppInfo) reply.getList().get(0)).getPackageName());
        // The second link is the category itself, Games.
        assertEquals("Games", ((Link) reply.getLinks().get(1)).getName());
        // the 4 include the apps of Games' sub-categories, which getAppCategories lists
        AppCategoryListReply subs = service.getAppCategories(params("category_id", "1", "offset", "0", "expected_count", "80"));
        assertEquals(2, subs.getList().size());
        assertEquals("Board Games", ((AppCategory) subs.getList().get(0)).getCategoryName());
        // Board Games accounts for 2 of the 4 apps counted above.
        assertEquals(2, ((AppCategory) subs.getList().get(0)).getAppCount());
        // With no offset or count, the unknown category 999 still gets 100404 back.
        assertEquals("100404", service.getAppCategories(params("category_id", "999")).getErrorInfo().getErrorCode());
    }

    @Test
    public void searchFiltersByTheWords() {
        // Two words in one keyword, and 2 apps match.
        AppListReply reply = service.getSearchResults(params("keyword", "example games", "offset", "0",
                "expected_count", "20"));
        assertEquals(2, reply.getTotalCount());
    }

    @Test
    public void detailHoldsTheAppWithItsApk() {
        AppDetailReply reply = service.getAppDetailInfo(params("appId", "1005"));
        AppInfo app = reply.getData();
        assertEquals("Movie Hall", app.getName());
        assertEquals(21, app.getVersionCode());
        assertEquals(3, app.getScreenShots().size());
        // The APK path joins the package name and the version code, 21.
        assertTrue(app.getDownloadUrl().endsWith("/store/apk/com.example.movies_21.apk"));
    }

    @Test
    public void unknownAppAnswersTheServersError() {
        AppDetailReply reply = service.getAppDetailInfo(params("appId", "999"));
        assertEquals("100404", reply.getErrorInfo().getErrorCode());
        // The error reply carries no data object.
        assertNull(reply.getData());
    }
}
