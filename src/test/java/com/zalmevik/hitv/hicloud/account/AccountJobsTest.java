/*
 * Drives the account library's screens and calls from their intents, under Robolectric, against
 * the shared StubServer. The @Before step builds the library through account() only while Global
 * has no account service yet, and waits for its first sign-on. It then gives each test a new
 * device id and clears the sign-on, so no session carries over. Tests either sign "demo" on
 * directly with signOnDemo or go through the login and register dialogs. They poll with await,
 * which idles the main looper until a condition gives something other than null or false. Dialog
 * texts are checked with dialogShows, which scans every dialog Robolectric has recorded as shown.
 */
package com.zalmevik.hitv.hicloud.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevik.cde.store.bean.SignOnInfo;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.account.activity.BlogActivity;
import com.zalmevik.hitv.hicloud.account.activity.CommonActivity;
import com.zalmevik.hitv.hicloud.account.activity.WebActivity;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.customer.SelfServiceAccount;
import com.zalmevik.hitv.hicloud.account.login.LoginRegisterDialog;
import com.zalmevik.hitv.hicloud.account.login.SignonCall;
import com.zalmevik.store.tv.HiAppStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.StubServer;

/** The account library's jobs (1's sign-on, 16-19), run from their actions against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJobsTest {
    /**
     * Prefix of the account actions. action() and the tests append SIGNON.LIB, REGISTER.LIB,
     * CUSTOMER.LIB and RECHARGE.LIB.
     */
    static final String ACTION = "com.zalmevik.hitv.hicloud.account.";

    /**
     * Base address of the shared StubServer, handed to the library in account().
     */
    static String address;
    /**
     * Counter appended to the device id, so the first test's id ends in 0, the next in 1, and so
     * on.
     */
    static int devices;

    @BeforeClass
    public static void startStandIns() throws Exception {
        address = StubServer.startShared().getAddress();
    }

    /** The library pointed at the stand-in, nobody signed on, and a device of its own (SSO is per device). */
    @Before
    public void signedOff() throws Exception {
        // Global's state is static, so the library is built in the first test only, and later
        // tests reuse it.
        if (Global.getAccountService() == null) {
            account();
            await(Global::getSignonInfo);  // the library's re-sign-on thread signs on once at its start
        }
        Global.setDeviceId("8610030000000" + devices++);
        // Cleared after the wait, so each test starts signed off even though the library signed
        // itself on at its start.
        Global.setSignonInfo(null);
    }

    /**
     * Passes the StubServer address, so the library's requests reach it. The key and secret match
     * the ones action() and signOnDemo send.
     */
    static AccountApplication account() {
        return AccountApplication.getInstance(RuntimeEnvironment.getApplication(), "86100300000001", address, "appkey", "appsecret", "0");
    }

    /** Signs "demo" on as the library does after a login. */
    static void signOnDemo() {
        // signon() returns the server's answer directly. A reply of 0 is required before it is
        // stored in Global.
        SignonInfo info = new SignonCall("appkey", "appsecret", "demo", "demo123").signon();
        assertEquals(0, info.getReply());
        Global.setSignonInfo(info);
    }

    /**
     * Polls for up to 10 seconds, idling the main looper before each call so posted UI work runs.
     * A null or Boolean.FALSE result keeps it waiting; any other value, such as a View or true, is
     * returned. The deadline is checked only after a failed call, so one more call can run just
     * past 10 seconds.
     */
    public static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /**
     * A dialog matches only while it is still showing and its dialog_txt view holds exactly the
     * text. Dialogs without that view are skipped.
     */
    static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dialog_txt);
            if (d.isShowing() && t != null && text.contentEquals(t.getText())) return true;
        }
        return false;
    }

    /**
     * setPackage limits resolution to the app under test. The AppKey and AppSecret extras carry
     * the same key and secret as account().
     */
    static Intent action(String name) {
        return new Intent(ACTION + name).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("AppKey", "appkey").putExtra("AppSecret", "appsecret");
    }

    static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // Checks that the manifest resolves the intent to cls before building it, so a wrong
        // intent filter fails here instead of being bypassed by building the class directly.
        assertEquals(cls.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    @Config(application = HiAppStore.class)
    public void storeSignOnGetsAToken() {
        // Only this test runs under HiAppStore, so the store's handler signs on through the
        // library.
        HiAppStore store = (HiAppStore) RuntimeEnvironment.getApplication();
        SignOnInfo info = AppStoreServiceHandler.getInstance(store).getSignOnInfo(store);
        // The status must differ from "1", and the store's token must be the one the library put
        // in Global.
        assertNotEquals("1", info.getLoginStatus());
        assertNotNull(info.getToken());
        assertEquals(info.getToken(), Global.getSignonInfo().getToken());
    }

    @Test
    public void loginRefusesAWrongPasswordThenSignsOn() throws Exception {
        final LoginRegisterDialog dialog = start(LoginRegisterDialog.class, action("SIGNON.LIB"));
        // The login button is awaited because the dialog may build its views only after setup
        // returns.
        final View logon = await(() -> dialog.findViewById(R.id.loginbutton));
        ((EditText) dialog.findViewById(R.id.loginnameText)).setText("demo");
        ((EditText) dialog.findViewById(R.id.passwordText)).setText("wrong12");
        logon.performClick();
        // A wrong password shows the error 202012 text and leaves no login name.
        await(() -> dialogShows(dialog.getString(R.string.error_code_202012)));
        assertNull(Global.getLoginName());

        ((EditText) dialog.findViewById(R.id.passwordText)).setText("demo123");
        logon.performClick();
        await(() -> "demo".equals(Global.getLoginName()));
        // With the right password, the dialog sets RESULT_OK for its caller, and Global holds a
        // token.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertNotNull(Global.getSignonInfo().getToken());
    }

    /** Opens the register screen, picks a way (its button), fills in its field and a password, and sends it. */
    static LoginRegisterDialog register(int way, int field, String value) {
        LoginRegisterDialog dialog = start(LoginRegisterDialog.class, action("REGISTER.LIB"));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the click lets the chosen way switch the form before its field is filled.
        dialog.findViewById(way).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(field)).setText(value);
        ((EditText) dialog.findViewById(R.id.registerpassword)).setText("abc123");
        ((EditText) dialog.findViewById(R.id.registerconfirm)).setText("abc123");
        // Both password fields get the same value, so only the chosen way's field decides the
        // server's answer.
        dialog.findViewById(R.id.registerbutton2).performClick();
        return dialog;
    }

    @Test
    public void registerRefusesATakenNameThenRegisters() throws Exception {
        final LoginRegisterDialog dialog = register(R.id.register_loginname, R.id.registername, "demo");
        // The name "demo" is already taken and is answered with error 201010.
        await(() -> dialogShows(dialog.getString(R.string.error_code_201010)));
        // demo's verified mobile
        final LoginRegisterDialog mobile = register(R.id.register_mobile, R.id.registermobile, "13800000000");
        // The mobile number is refused with 201505, and neither refusal signs anyone on.
        await(() -> dialogShows(mobile.getString(R.string.error_code_201505)));
        assertNull(Global.getLoginName());

        // Nanoseconds modulo 10^9 give a name such as user123456789, so repeated runs do not hit a
        // name already taken.
        final String name = "user" + System.nanoTime() % 1000000000;
        final LoginRegisterDialog again = register(R.id.register_loginname, R.id.registername, name);
        await(() -> dialogShows(again.getString(R.string.registerSuccess)));
        // A successful registration also leaves the new user's name in Global.
        assertEquals(name, Global.getLoginName());
    }

    @Test
    public void userCentreShowsTheProfile() throws Exception {
        signOnDemo();
        // The user centre reads the signed-on user's profile, and the nickname and e-mail come
        // from the server's answer.
        final SelfServiceAccount centre = start(SelfServiceAccount.class, new Intent(ACTION + "CUSTOMER.LIB"));
        await(() -> "Demo".equals(((TextView) centre.findViewById(R.id.nickname_editText1)).getText().toString()));
        assertEquals("demo@example.com", ((TextView) centre.findViewById(R.id.email_editText1)).getText().toString());
        // a configuration change closes the centre, as the screen means, so no pane comes back without its buttons
        ActivityController<SelfServiceAccount> turned = Robolectric.buildActivity(SelfServiceAccount.class, new Intent(ACTION + "CUSTOMER.LIB")).setup();
        // Copies the current configuration and switches it to landscape, so Robolectric delivers a
        // real change.
        Configuration config = new Configuration(turned.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.configurationChange(config);
        assertTrue(turned.get().isFinishing());
    }

    @Test
    public void rechargeBalanceAndLogoutPages() throws Exception {
        signOnDemo();
        // The recharge page gets the token as an extra. Demo has no present plan, so it shows the
        // no_presentplan text.
        final CommonActivity recharge = start(CommonActivity.class, new Intent(ACTION + "RECHARGE.LIB")
                .putExtra("Token", Global.getSignonInfo().getToken()));
        await(() -> recharge.findViewById(R.id.present_scroll).getVisibility() == View.VISIBLE);
        assertEquals(recharge.getString(R.string.no_presentplan),
                ((TextView) recharge.findViewById(R.id.present_content)).getText().toString());

        // Balance and logout are pages of CommonActivity, chosen by PAGE_KEY instead of by an
        // action.
        final CommonActivity balance = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra(CommonActivity.PAGE_KEY, CommonActivity.PAGE_BALANCE)).setup().get();
        // balance_number is formatted with 125, the balance expected for demo.
        await(() -> balance.getString(R.string.balance_number, 125).contentEquals(
                ((TextView) balance.findViewById(R.id.balance_balance)).getText()));

        final CommonActivity logout = Robolectric.buildActivity(CommonActivity.class,
                new Intent().putExtra(CommonActivity.PAGE_KEY, CommonActivity.PAGE_LOGOUT)).setup().get();
        logout.findViewById(R.id.logout_button1).performClick();
        await(() -> dialogShows(logout.getString(R.string.logout_succ)));
        // Logout clears Global's sign-on info.
        assertNull(Global.getSignonInfo());
    }

    @Test
    public void blogPageBindsAPlatform() throws Exception {
        signOnDemo();
        final BlogActivity blogs = Robolectric.buildActivity(BlogActivity.class).setup().get();
        final ListView list = blogs.findViewById(R.id.blog_list);
        // The adapter is set asynchronously, and exactly one platform row is expected.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Clicking the row starts WebActivity with a url extra that names mblogId=1.
        Intent web = await(() -> shadowOf(blogs).getNextStartedActivity());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("mblogId=1"));
        // onSuccess is called directly with a callback URL carrying an oauth_verifier, and the
        // page then shows bind_success.
        blogs.onSuccess("weibo4android://OAuthSettingActivity?oauth_verifier=1234");
        await(() -> dialogShows(blogs.getString(R.string.bind_success)));
    }
}
