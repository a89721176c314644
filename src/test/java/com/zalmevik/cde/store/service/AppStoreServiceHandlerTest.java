/*
 * Exercises AppStoreServiceHandler.postExecute against the shared StubServer. One test spoils
 * every stored token before a detail request and expects a valid reply and a new token. The other
 * test asks for an unknown app id and expects the server's error code back. Both tests use the
 * handler singleton and the static HiAppStore.mApp state, so the first test leaves a fresh token
 * behind for later ones.
 */
package com.zalmevik.cde.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** postExecute's rule: an invalid token signs on again and the request is retried; a server error stays. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreServiceHandlerTest {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.startShared();
    }

    /**
     * Builds the single-entry parameter map that getAppDetailInfo takes.
     */
    static HashMap<String, String> appId(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", id);
        return params;
    }

    @Test
    public void invalidTokenSignsOnAgainAndTheRequestIsRetried() {
        AppStoreServiceHandler handler = AppStoreServiceHandler.getInstance(RuntimeEnvironment.getApplication());
        // a token the sign-in server never handed out
        for (HiSDKInfo info : HiAppStore.mApp.sdkInfo) {
            info.setToken("stale");
        }
        HiAppStore.mApp.setToken("stale", 3600);
        // Hands the changed app state to the handler, so the request below goes out with the
        // spoiled token.
        handler.refresh(HiAppStore.mApp);

        AppDetailReply reply = (AppDetailReply) handler.postExecute(appId("1001"), "getAppDetailInfo");

        assertNull(reply.getErrorInfo());
        assertEquals("Chess Master", reply.getData().getName());
        // A new token proves that the success came through a fresh sign-on, not through the old
        // value.
        assertNotEquals("stale", HiAppStore.mApp.getToken());
    }

    @Test
    public void theServersErrorIsKeptAfterTheRetries() {
        AppStoreServiceHandler handler = AppStoreServiceHandler.getInstance(RuntimeEnvironment.getApplication());
        AppStoreDataReply reply = handler.postExecute(appId("999"), "getAppDetailInfo");
        // Id 999 gets 100404 from the server, and the reply still carries that code after
        // postExecute returns.
        assertEquals("100404", reply.getErrorInfo().getErrorCode());
    }
}
