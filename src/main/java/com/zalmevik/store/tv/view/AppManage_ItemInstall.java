/*
 * Shows one installed app in the app-management list, with open and uninstall buttons. bindApp
 * fills the row from an AppInfoUpgrade and decides which buttons stay usable. It checks the
 * package manager's launch intent and flags, and looks up a preset-apps entry keyed by package
 * name. openApp and uninstallApp pass the package name to helper services and turn the numeric
 * result into a toast.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;

public class AppManage_ItemInstall extends LinearLayout implements
		View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private ImageView iconView;
	TextView nameView;
	TextView versionView;
	private TextView sizeView;
	ImageView backgroundView;
	Button openButton;
	Button uninstallButton;
	private boolean enabledFlag = true;
	AppInfoUpgrade appInfo;
	private int itemHeight = 0;
	int listIndex = 0;
	boolean rowFocused = false;
	int columnCount = 4;
	int focusedButton = 0;
	/**
	 * Public copy of whether the uninstall button is usable, updated in every branch of bindApp
	 * that changes the button.
	 */
	public boolean uninstallEnabled = true;
	private String packageName = "";

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public AppManage_ItemInstall(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.appmanage_install, this, true);

		iconView = (ImageView) findViewById(R.id.appmanage_item_appicon);
		nameView = ((TextView) findViewById(R.id.appmanage_item_appname));
		versionView = ((TextView) findViewById(R.id.appmanage_item_appversion));
		sizeView = (TextView) findViewById(R.id.appmanage_item_sizename);
		backgroundView = (ImageView) findViewById(R.id.itemBackground);

		setOnFocusChangeListener(new ItemInstallFocusListener(this));
		setOnKeyListener(new ItemInstallKeyListener(this, context));

		openButton = (Button) findViewById(R.id.appmanage_item_openbutton);
		openButton.setOnClickListener(this);
		uninstallButton = (Button) findViewById(R.id.appmanage_item_uninstallbutton);
		uninstallButton.setOnClickListener(this);

	}

	public void bindApp(AppInfoUpgrade info, int heightToSet, int focusposition) {
		appInfo = info;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		params.height = heightToSet;

		// A null intent means the package has no launchable activity, so the open button is
		// disabled below.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				info.getAppInfo().getPackageName());

		setPackageName(info.getAppInfo().getPackageName());
		HiLog.d("AppManage_ItemInstall",
				"info.getAppInfo().getPackageName():"
						+ info.getAppInfo().getName() + " "
						+ info.getAppInfo().getPackageName());
		
		
		// Uses packageName, so it must come after setPackageName on the line above.
		AppInfo entity = (AppInfo) HiAppStore.presetAppsMap.get(packageName);

		// This only ever disables; bindApp has no branch that re-enables the open button.
		if (intent == null
				|| (entity != null && !entity.isRunFlag())) {
			openButton.setEnabled(false);
			openButton.setClickable(false);
			openButton.setTextColor(Color.GRAY);
		}
		setLayoutParams(params);
		itemHeight = heightToSet;
		nameView.setText(info.getName());
		versionView.setText(info.getVersion());
		sizeView.setText("");
		iconView.setImageDrawable(info.getAppIcon());
		PackageInfo pi = null;
		// If the package is not found, pi stays null and the flag checks below are skipped.
		try {
			pi = context.getPackageManager().getPackageInfo(
					info.getAppInfo().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A preset entry that forbids uninstalling wins over the package flags. With no such entry
		// and no PackageInfo, the button keeps its current state.
		if (entity!=null && !entity.isUninstallFlag()) {
			uninstallButton.setVisibility(View.INVISIBLE);
			uninstallButton.setEnabled(false);
			uninstallButton.setClickable(false);
			uninstallEnabled = false;
		}else if (pi != null) {
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				uninstallButton.setEnabled(true);
			} else {
				uninstallButton.setVisibility(View.INVISIBLE);
				uninstallButton.setEnabled(false);
				uninstallButton.setClickable(false);
				uninstallEnabled = false;
			}
			// Bit 1 is the same bit as FLAG_SYSTEM, so a system app that has an installed update
			// gets its button shown again as "uninstall update".
			if ((pi.applicationInfo.flags & 1) != 0
					&& (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {

				uninstallButton.setVisibility(View.VISIBLE);
				uninstallButton.setEnabled(true);
				uninstallButton.setClickable(true);
				uninstallButton.setText(R.string.appmanage_button_uninstallupdate);
				uninstallEnabled = true;
			}
		}
	}

	public void openApp() {
		AndroidUtil.saveRunningTasks(context);
		int openState = AndroidUtil.runApk(context,
				appInfo.getAppInfo().getPackageName());
		// Result codes 1 and 2 produce an error toast; any other value shows nothing.
		switch (openState) {
		case 1:
			Toast.makeText(context, R.string.error_run_fail, Toast.LENGTH_LONG)
					.show();
			break;

		case 2:
			Toast.makeText(context, R.string.error_run_noapk,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	public void uninstallApp() {
		int uninstallState = HiCommonService.getInstance().getAppService()
				.uninstallApkByPackName(context,
						appInfo.getAppInfo().getPackageName());
		switch (uninstallState) {
		case 1:
			Toast.makeText(context,
					R.string.error_uninstall_packagecantnull,
					Toast.LENGTH_LONG).show();
			break;

		case 2:
			Toast.makeText(context, R.string.error_uninstall_exception,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The isClickable check keeps a row with no launch intent, or with a preset entry that
		// blocks running, from launching.
		if (v.equals(openButton) && openButton.isClickable()) {
			openApp();
		} else if (v.equals(uninstallButton)) {
			uninstallApp();
		}
	}
}
