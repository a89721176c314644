/*
 * Shows a settings screen with two rows. One is an animation on/off switch stored in default
 * SharedPreferences under animationSwitch; the other is a service-terms row that opens
 * DisclaimerActivity. The switch row gets the first focus, and D-pad keys or the touch listeners
 * drive toggleAnimationSwitch and openDisclaimer.
 */
package com.zalmevik.store.tv.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;

/**
 * 客户端设置
 * 
 * 动画开关（默认开，只做客户端本地保存）
 * 服务条款
 * 
 */
public class SettingActivity extends BaseMainActivity {
	LinearLayout switchLayout;
	LinearLayout serviceLayout;
	TextView switchText;
	TextView animationSmallText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		switchLayout = (LinearLayout) findViewById(R.id.setting_switch);
		serviceLayout = (LinearLayout) findViewById(R.id.setting_service);
		switchText = (TextView) findViewById(R.id.setting_switchText);
		animationSmallText = (TextView) findViewById(R.id.setting_animation_small);
		String text = getResources().getString(R.string.setting_animation_small);
		// Fills the format arguments of the resource string with the app store name.
		animationSmallText.setText(String.format(text, getResources().getString(R.string.app_store_name)));
		// The first label comes from AppUtils.isAnimationEnabled, while toggling reads and writes
		// the preference directly.
		if (AppUtils.isAnimationEnabled()) {
			switchText.setText(R.string.setting_switch_on);
		} else {
			switchText.setText(R.string.setting_switch_off);
		}

		switchLayout.requestFocus();

		switchLayout.setOnTouchListener(new SwitchTouchListener(this));

		serviceLayout.setOnTouchListener(new ServiceTouchListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// LEFT and RIGHT both toggle when the switch row has focus; RIGHT, ENTER or DPAD_CENTER on
		// the service row opens the disclaimer.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (switchLayout.isFocused()) {
				toggleAnimationSwitch();
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

			HiLog.d("设置，onKeyDown    RIGHT");
			if (switchLayout.isFocused()) {
				toggleAnimationSwitch();
			} else if (serviceLayout.isFocused()) {
				HiLog.d("设置，onKeyDown    LEFT serviceLayout");
				openDisclaimer();
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (serviceLayout.isFocused()) {
				HiLog.d("设置，onKeyDown    LEFT serviceLayout");
				openDisclaimer();
			}
		}
		// Returns super's result for every key, including the ones handled above.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the current value with a default of true, so an unset preference counts as on; the
	 * first call on a fresh install therefore writes false. The opposite value is written with a
	 * synchronous commit before the label changes.
	 */
	final void toggleAnimationSwitch() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(HiAppStore.context);
		boolean as = sp.getBoolean("animationSwitch", true);
		SharedPreferences.Editor mEditor = sp.edit();
		HiLog.d("设置，onKeyDown    LEFT switchLayout as=" + as);
		if (as) {
			mEditor.putBoolean("animationSwitch", false);
			mEditor.commit();
			switchText.setText(R.string.setting_switch_off);
		} else {
			mEditor.putBoolean("animationSwitch", true);
			mEditor.commit();
			switchText.setText(R.string.setting_switch_on);
		}
	}

	final void openDisclaimer() {
		Intent i = new Intent();
		i.setClass(this, DisclaimerActivity.class);
		startActivity(i);
	}
}
