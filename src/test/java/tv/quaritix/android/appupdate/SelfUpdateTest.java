/*
 * Drives the app's self-update flow from a bare host Activity against the shared StubServer. setUp
 * starts the server and builds a new host before each test. The first test asks for an upgrade and
 * checks the offered version. It then sends two download-error broadcasts, runs DownloadService by
 * hand and waits for the IfInstallDialog launch to check its texts. The second test raises the
 * installed version code, expects the no-update notice and presses Back on a one-button
 * CustomDialog. Dialogs and started activities arrive through the main looper, so both tests poll
 * it with idle calls and short sleeps.
 */
package tv.quaritix.android.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;
import tv.quaritix.android.appupdate.activity.CustomDialog;
import tv.quaritix.android.appupdate.activity.IfInstallDialog;
import tv.quaritix.android.appupdate.api.impl.UpdateApiImpl;
import tv.quaritix.android.appupdate.model.AppEntry;
import tv.quaritix.android.appupdate.services.DownloadService;

/** Job 20: the store asks the update server (stand-in) for a newer build of itself, as PortalActivity does. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

	Activity activity;

	@Before
	public void setUp() throws Exception {
		StubServer.startShared();
		activity = Robolectric.setupActivity(Activity.class);
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstallAsked() throws Exception {
		AppEntry entry = new AppEntry();
		entry.setName("TV App Store");
		new UpdateApiImpl(activity).requestUpgrade(entry, "update.example");

		Dialog offer = awaitDialog();
		assertEquals("1.1.0", ((TextView) offer.findViewById(UpgradeViewIds.newversion)).getText().toString());
		offer.findViewById(UpgradeViewIds.exit_ts).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// a failure, then one of another kind: the error dialog shows each its own message
		int[][] errors = { { 1, UpgradeStringIds.upg_outofspace_download }, { 2, UpgradeStringIds.upg_neterror_download } };
		// Each broadcast names the app's package twice, in the action and in the packagename
		// extra; error code 1 is expected to show the out-of-space text and code 2 the
		// network-error text.
		for (int[] error : errors) {
			activity.sendBroadcast(new Intent("com.zalmevik.hicloud.update.startdownload" + activity.getPackageName())
					.putExtra("packagename", activity.getPackageName()).putExtra("error", error[0]));
			Dialog tip = awaitDialog();
			assertEquals(activity.getString(error[1]), ((TextView) tip.findViewById(UpgradeViewIds.errordesc)).getText().toString());
			// Dismissing is needed because awaitDialog returns the latest dialog whenever it is
			// still showing, so a tip left open would be returned again for the next error.
			tip.dismiss();
		}

		Intent download = shadowOf(activity).getNextStartedService();
		// handleIntent runs the service's work synchronously on this thread, so the download has
		// finished before the assertion reads the shared downloadJob.
		Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
		assertTrue(UpgradeManager.downloadJob.isDownloaded());

		Intent install = null;
		// Up to 100 rounds of 50 ms, about 5 s, of sleeping and draining the main looper, stopping
		// as soon as the host records a started activity.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(IfInstallDialog.class.getName(), install.getComponent().getClassName());
		IfInstallDialog ask = Robolectric.buildActivity(IfInstallDialog.class, install).setup().get();
		assertEquals(ask.getString(UpgradeStringIds.upg_readyinstall), ((TextView) ask.findViewById(UpgradeViewIds.errordesc)).getText().toString());
		assertEquals(ask.getString(UpgradeStringIds.upg_confirm), ((TextView) ask.findViewById(UpgradeViewIds.exit_ts)).getText().toString());
		assertEquals(ask.getString(UpgradeStringIds.upg_cancel), ((TextView) ask.findViewById(UpgradeViewIds.continue_ts)).getText().toString());
	}

	@Test
	public void currentVersionGetsTheNoUpdateNotice() throws Exception {
		// This edits the shadow package manager's own record, so the app reads versionCode 2 for
		// itself; with it the test expects the no-update notice instead of an offer.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		new UpdateApiImpl(activity).requestUpgrade("token", "TV App Store", 0, "update.example", null);

		Dialog notice = awaitDialog();
		assertEquals(activity.getString(UpgradeStringIds.upg_noneedupdate),
				((TextView) notice.findViewById(UpgradeViewIds.errordesc)).getText().toString());

		// Back on a one-button dialog, such as the network error, has no continue button to press
		CustomDialog error = new CustomDialog(activity, UpgradeStyleIds.upg_mydialog, UpgradeLayoutIds.appupg_singlebtn_dialog);
		error.show();
		assertTrue(error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	static Dialog awaitDialog() throws InterruptedException {
		// 200 rounds of 25 ms give about 5 s. getLatestDialog can still return a dismissed dialog,
		// so a dialog only counts once isShowing is true.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				return dialog;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog shown");
	}
}
