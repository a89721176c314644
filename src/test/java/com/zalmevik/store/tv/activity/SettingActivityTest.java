/*
 * Drives SettingActivity with D-pad key events under Robolectric. It checks that the switch text
 * turns from on to off, and that a freshly built activity still shows off after the first one is
 * destroyed. It then checks that the service row starts DisclaimerActivity, which shows its
 * content text and finishes only on the second confirm key-up.
 */
package com.zalmevik.store.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServer;

/** Job 11: the animation switch survives a restart of the screen; the terms row opens the disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * Runs once before the class's tests, so the shared stub server is up before setup() builds
	 * any activity.
	 */
	@BeforeClass
	public static void startStubs() throws Exception {
		StubServer.startShared();
	}

	@Test
	public void switchSurvivesRestartAndTermsOpenTheDisclaimer() {
		ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity setting = first.get();
		assertEquals(setting.getString(R.string.setting_switch_on), switchText(setting));
		// A left key-down on the screen turns the switch from its on text to its off text; both
		// are compared with string resources, not literal text.
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(setting.getString(R.string.setting_switch_off), switchText(setting));
		// The first instance goes through pause, stop and destroy before a second is built, so the
		// off state read next cannot come from the old views.
		first.pause().stop().destroy();

		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(again.getString(R.string.setting_switch_off), switchText(again));

		// The service row must hold focus for the centre key-down to reach it; the started intent
		// is read from the shadow instead of being launched.
		again.findViewById(R.id.setting_service).requestFocus();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		Intent terms = shadowOf(again).getNextStartedActivity();
		assertEquals(DisclaimerActivity.class.getName(), terms.getComponent().getClassName());

		// The first confirm key-up (the one that opened the page) is ignored, the next one closes it.
		DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, terms).setup().get();
		assertEquals(disclaimer.getString(R.string.disclaimer_content),
				((TextView) disclaimer.findViewById(R.id.disclaimer_content_text)).getText().toString());
		disclaimer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertFalse(disclaimer.isFinishing());
		disclaimer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(disclaimer.isFinishing());
	}

	/**
	 * Reads the switch label through its view id and returns it as a plain string.
	 */
	private static String switchText(SettingActivity activity) {
		return ((TextView) activity.findViewById(R.id.setting_switchText)).getText().toString();
	}
}
