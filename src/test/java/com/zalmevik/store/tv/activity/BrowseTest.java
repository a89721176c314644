/*
 * Runs the store's browse screens under Robolectric at a 1280x720 dp size against the shared
 * StubServer. The cases are category paging by key presses, the on-screen search keyboard, app
 * detail with download, buying behind a payment password, the detail tabs for comment, grade,
 * share and report, an empty search, an unknown app and the rank list. Replies arrive from the
 * service's threads, so checks go through waitFor, which advances the main looper in 100 ms steps.
 * Tests that need a user call signOn, which keeps the session in signedOn, and the @After step
 * logs that session out so the next test starts signed off.
 */
package com.zalmevik.store.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.login.SignonCall;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** The list, rank, search and detail screens against the store server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class BrowseTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startShared();
    }

    /** Signs "demo" off again, so the device's sign-on session does not reach the next tests. */
    @After
    public void signOff() {
        // Only tests that called signOn log out. The logout uses the saved token and the current
        // device id.
        if (signedOn != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accessToken", signedOn.getToken());
            params.put("deviceId", Global.getDeviceId());
            Global.getAccountService().logout(params);
            signedOn = null;
        }
    }

    /** Runs the main looper until the condition holds; replies come from the service's threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The timeout is 30 s. idleFor also runs messages delayed up to 100 ms ahead, which plain
        // idle would leave queued.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void categoryFromThePortalOrByIdListsItsAppsAndPagesOn() throws Exception {
        // A category passed in the way the portal does it: id 4, named Learning, with type 0 and
        // navigation "4".
        AppCategory category = new AppCategory();
        category.setCategoryId(4);
        category.setCategoryName("Learning");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSoftwareListActivity.class)
                .putExtra("type", 0).putExtra("super_category", "Store").putExtra("app_category", category)
                .putExtra("navigation", "4");
        GameSoftwareListActivity list = Robolectric.buildActivity(GameSoftwareListActivity.class, intent).setup().get();
        // The first load reports 40 apps in all for category 4.
        waitFor(() -> list.scrollView.getItemSum() == 40);
        assertEquals("Learning", list.currentCategoryView.getText().toString());
        ListView rows = (ListView) list.scrollView.findViewById(R.id.lvBigImage);
        View head = rows.getAdapter().getView(0, null, rows);
        // The head entry of the first row is Lesson 45.
        assertEquals("Lesson 45", ((TextView) head.findViewById(R.id.tvheadAppName1)).getText().toString());
        keyDownToTheLastApp(list);
        // Opened by id (deep links, albums, entry broadcasts) a page holds 20 apps.
        keyDownToTheLastApp(Robolectric.buildActivity(GameSoftwareListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GameSoftwareListActivity.class).putExtra("isCategory", true).putExtra("storeId", "0").putExtra("categoryId", 4L)).setup().get());
    }

    /** Leaves touch mode on the first app, as a TV is, and keys down to the last app: two rows before the end the next page is asked for. */
    static void keyDownToTheLastApp(GameSoftwareListActivity list) throws Exception {
        ListView rows = (ListView) list.scrollView.findViewById(R.id.lvBigImage);
        waitFor(() -> rows.getChildCount() > 0);
        // Focus is taken from touch onto the first app, so key events then move focus as a remote
        // would.
        rows.getChildAt(0).findViewById(R.id.framehead1).requestFocusFromTouch();
        // Each round sends one DPAD_DOWN and stops once the tvAppName4 slot of the last visible
        // row shows Lesson 01, which appears only after later pages have loaded.
        waitFor(() -> {
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            return "Lesson 01".equals(((TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tvAppName4)).getText().toString());
        });
    }

    static void press(View key) {
        // DPAD_CENTER on a key view is how a remote presses an on-screen key.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    @Test
    public void searchListsTheMatchesOfEachWordAndIgnoresAnEmptyOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("searchWords", "chess");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        GridView results = (GridView) search.resultListView.findViewById(R.id.gvHitvStore);
        // resultTitle turning visible marks the first search reply.
        waitFor(() -> search.resultTitle.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Chess Master", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.tvAppName)).getText().toString());
        // Five deletes clear the five letters of "chess". The empty search that follows must leave
        // the title unchanged.
        for (int i = 0; i < 5; i++) {
            press(search.findViewById(R.id.keyboard_btn_del));
        }
        String shown = search.resultTitle.getText().toString();
        press(search.findViewById(R.id.keyboard_btn_down));
        // Pressing down with an empty buffer is given 500 ms of looper time, and the title must
        // still be the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(shown, search.resultTitle.getText().toString());
        // Each letter key starts a new search. The wait checks that the title names the whole
        // buffer before the next key is pressed.
        for (String key : new String[] {"n", "e", "w", "s"}) {
            press(search.findViewById(search.getResources().getIdentifier("keyboard_btn_" + key, "id",
                    search.getPackageName())));
            waitFor(() -> search.resultTitle.getText().toString().contains(search.searchBuffer.toString()));
        }
        // The typed letters show in upper case, and News Live is the only match.
        assertEquals("NEWS", ((TextView) search.findViewById(R.id.search_text_view)).getText().toString());
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("News Live", ((TextView) results.getAdapter().getView(0, null, results)
                .findViewById(R.id.tvAppName)).getText().toString());
    }

    static AppDetailActivity detail(long appId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("appId", appId);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // Waits until appInfo is loaded and the multi-purpose button has a label.
        waitFor(() -> detail.appInfo != null && detail.multiButton.getText().length() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheAppAndItsDownloadButtonStartsTheDownload() throws Exception {
        AppDetailActivity detail = detail(1005);
        assertEquals("Movie Hall", ((TextView) detail.findViewById(R.id.tv_apptitle)).getText().toString());
        assertEquals("3.1.0", ((TextView) detail.findViewById(R.id.tv_appversion)).getText().toString());
        ViewGroup shots = (ViewGroup) detail.findViewById(R.id.linearScreen);
        // One child besides the three screenshots.
        waitFor(() -> shots.getChildCount() == 1 + 3);
        // Free space as the engine checks it before a download.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats("/data/data/", 1 << 20, 1 << 19, 1 << 19);
        // The click starts a download, and the download context then holds a task for app 1005 at
        // 3.1.0.
        detail.multiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HiCommonService.getInstance().getDownloadContext().getDownloadTaskByAppIdAndAppVer(1005, "3.1.0") != null);
    }

    /**
     * Session saved by signOn and read by signOff. It is static because JUnit makes a new test
     * instance for each method.
     */
    static SignonInfo signedOn;

    /** Signs the stand-in's user "demo" on as the account library does after a login, and the store reads it. */
    static void signOn() {
        // the store's own sign-on, as at its start, sets up the account library that the login uses
        AppStoreServiceHandler.getInstance(HiAppStore.mApp).getSignOnInfo(HiAppStore.mApp);
        signedOn = new SignonCall(HiAppStore.mApp.getAppKey(), HiAppStore.mApp.getAppSecret(), "demo", "demo123").signon();
        // Called again after the login so the store reads demo's session. The login status must
        // then be 0.
        AppStoreServiceHandler.getInstance(HiAppStore.mApp).getSignOnInfo(HiAppStore.mApp);
        assertEquals(0, HiAppStore.mApp.getLoginStatus());
    }

    @Test
    public void buyingAPaidAppAsksForThePaymentPasswordAndEndsUnpaid() throws Exception {
        // Signed on (buying asks for a login first otherwise) before the detail loads, so it carries the user's
        // payment-password flag.
        signOn();
        AppDetailActivity detail = detail(1004);
        // The button reads "2" before the purchase, and again after it fails.
        assertEquals("2", detail.multiButton.getText().toString());
        detail.multiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PaymentDialog.dialog.isShowing());
        View hint = PaymentDialog.dialog.findViewById(R.id.passowrdHint);
        // The password hint starts hidden. It shows after the wrong password, 654321, while the
        // dialog stays open.
        assertEquals(View.INVISIBLE, hint.getVisibility());
        ((EditText) PaymentDialog.dialog.findViewById(R.id.orderCode)).setText("654321");
        PaymentDialog.dialog.findViewById(R.id.payment_ok_btn).performClick();
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertTrue(PaymentDialog.dialog.isShowing());
        ((EditText) PaymentDialog.dialog.findViewById(R.id.orderCode)).setText("123456");
        PaymentDialog.dialog.findViewById(R.id.payment_ok_btn).performClick();
        // 123456 closes the dialog, yet the app stays unbought: buyFlag is false, the label is
        // unchanged, and another dialog shows.
        waitFor(() -> !PaymentDialog.dialog.isShowing());
        assertFalse(detail.buyFlag);
        assertEquals("2", detail.multiButton.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a tab of the detail screen as a click on its title does. */
    static <T> T tab(AppDetailActivity detail, int position) {
        // The adapter's view for the position is passed as the clicked view. Fragments are tagged
        // "fragment" plus the position, for example "fragment3" for the comment tab.
        detail.tabGrid.performItemClick(detail.adapter.getView(position, null, detail.tabGrid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecked cast to the type the caller assigns, so a wrong tab fails there with
        // ClassCastException.
        return (T) detail.fragmentManager.findFragmentByTag("fragment" + position);
    }

    @Test
    public void commentGradeShareAndReportReachTheServerAndShowUp() throws Exception {
        // Here the detail loads before signOn, unlike in the buying test.
        AppDetailActivity detail = detail(1003);
        signOn();
        CommentFragment comment = tab(detail, 3);
        ((EditText) comment.rootView.findViewById(R.id.comment_text)).setText("Hard but fair");
        comment.rootView.findViewById(R.id.comment_submit_button).performClick();
        // The comment's success is read from the toast text.
        waitFor(() -> "Comment sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        comment.ratingBar.setRating(3.5f);
        comment.gradeButton.performClick();
        waitFor(() -> comment.gradeReply != null);
        // The grade reply has arrived, and canGrade is now false.
        assertFalse(comment.canGrade);
        // Read back from the server once the user grade's cached copy (valid under a second) expired.
        Thread.sleep(1100);
        // resetState followed by refreshUserGrade asks the server again, and the bar must show
        // 3.5, the grade just sent.
        comment.resetState();
        comment.refreshUserGrade();
        waitFor(() -> comment.ratingBar.getRating() == 3.5f);

        AppDetailCommencesFragment comments = tab(detail, 2);
        GridView list = (GridView) comments.commentsView.findViewById(R.id.gvHitvStore);
        // The comments tab lists the one comment just sent.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Hard but fair", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_content)).getText().toString());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Send";
        // Registers a single ACTION_SEND handler, so the share button starts a chooser that wraps
        // the text intent.
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(send, mail);
        ShareFragment share = tab(detail, 4);
        share.rootView.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text names the app, Block Puzzle for id 1003.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Block Puzzle"));

        ReportFragment report = tab(detail, 5);
        // Picks the first reason before sending. reported turns true once the server has answered.
        report.reportList.performItemClick(report.reportList.getChildAt(0), 0, 0);
        report.rootView.findViewById(R.id.btnReport).performClick();
        waitFor(() -> report.reported);
    }

    @Test
    public void aSearchWithoutMatchesShowsTheRecommendations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("searchWords", "qq");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View recommend = search.findViewById(R.id.search_recommend_view);
        waitFor(() -> recommend.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_result_view).getVisibility());
    }

    @Test
    public void detailOfAnUnknownAppShowsTheFailure() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("appId", 999L);
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // A gone progress bar ends loading in either outcome. The failure text, the hidden main
        // layout and the dialog show that it failed.
        waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
        assertEquals("Data failed to load", detail.messageView.getText().toString());
        assertEquals(View.GONE, detail.mainLayout.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rankListsTheAppsInTheServersOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class).putExtra("tag", 3);
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        // columnCount turns positive once the reply is laid out. The adapter then holds 20 apps
        // and the loading layout is gone.
        waitFor(() -> rank.columnCount > 0);
        assertEquals(20, rank.rankAdapter.getCount());
        assertEquals(View.GONE, rank.findViewById(R.id.myLoadingLayout).getVisibility());
        // Starting at Long.MAX_VALUE lets the first app pass, and each later app may have at most
        // the downloads of the one before it, so the order never rises.
        long downloads = Long.MAX_VALUE;
        for (Object o : rank.appList) {
            AppInfo app = (AppInfo) o;
            assertTrue(app.getDownloadNumber() <= downloads);
            downloads = app.getDownloadNumber();
        }
        // getView with a null parent builds the first cell, which must show the first app's name.
        View first = rank.rankAdapter.getView(0, null, null);
        assertEquals(((AppInfo) rank.appList.get(0)).getName(), ((TextView) first.findViewById(R.id.tvAppName)).getText().toString());
    }
}
