/*
 * Holds upgrade state in two places: static fields for the DownloadJob, an enabled flag, a resume
 * count, the download URL and the application Context, plus a lazily created instance carrying a
 * DownloadRecord, an int state and an icon.
 */
package tv.quaritix.android.appupdate;

import android.content.Context;
import android.graphics.drawable.Drawable;

import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.model.DownloadRecord;

public class UpgradeManager {

	/**
	 * These statics are public fields with no accessors, so any class can read or change them
	 * directly.
	 */
	public static DownloadJob downloadJob;
	public static boolean enabled = false;
	
	public static int resumeCount = 0;
	public static String downloadUrl = null;
	private DownloadRecord settings = new DownloadRecord();
	
	private int state ;

	private Drawable icon = null;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context appContext) {
		UpgradeManager.appContext = appContext;
	}

	/**
	 * Creates the instance on first call and returns the same one afterwards; the static fields
	 * above exist apart from it.
	 */
	public static UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	public DownloadRecord getSettings() {
		return settings;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public int getState() {
		return state;
	}
	
	private static UpgradeManager instance;

}
