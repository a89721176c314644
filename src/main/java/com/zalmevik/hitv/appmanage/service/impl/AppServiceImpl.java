/*
 * Installs, uninstalls, launches and inspects Android apps by handing system intents to a
 * caller-supplied Context and by querying PackageManager. appInstall is the download-driven path:
 * it reports the start to the remote service, marks the stored download task's install status,
 * then passes the joined save path and file name to installOrUpdateApkByApkPath. Most methods
 * return small int codes defined per operation. A success code only means the system activity was
 * started, since the user confirms the actual install or removal in that activity. PackageInfo
 * lookups return null on failure, and the version helper turns that into an empty string.
 */
package com.zalmevik.hitv.appmanage.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.zalmevik.hitv.appmanage.service.AppService;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;

public class AppServiceImpl implements AppService {
	private static final String TAG = "AppManageDebug";
	/**
	 * Install result codes: 0 when the installer activity was started, 1 for a null or empty path,
	 * 2 for a missing or zero-length file, 3 when starting the activity threw.
	 */
	private static final int APKINSTALL_NORMAL = 0;

	private static final int APKINSTALL_FILEPATHERROR = 1;
	private static final int APKINSTALL_FILENOTEXIST = 2;
	private static final int APKINSTALL_EXCEPTION = 3;
	/**
	 * Uninstall result codes: 0 after the delete activity is started, 1 for a null or empty
	 * package name, 2 when starting it threw.
	 */
	private static final int APKUNINSTALL_NORMAL = 0;
	private static final int APKUNINSTALL_PACKAGENAMEERROR = 1;
	private static final int APKUNINSTALL_EXCEPTION = 2;
	/**
	 * Launch result codes from runApk: 0 when an activity was started, 1 when the package lookup
	 * or the fallback start threw, 2 when no usable activity was declared.
	 */
	private static final int APKRUN_NORMAL = 0;
	private static final int APKRUN_NOPACKNAME = 1;
	private static final int APKRUN_FAIL = 2;

	/**
	 * intall application by application object
	 * 
	 * @param downloadTask
	 * @return
	 */
	public int appInstall(Context context, DownloadTask downloadTask) {
		print("appInstall begin......");
		// Report install application message to HiTV Service
		HiCommonService.getInstance().getRemoteService().reportAppInstallStart(downloadTask);
		print("send begin install message to HitvService succ!");
		// update db downloadTask install status
		this.updateDownloadTaskInstallStatus(downloadTask.getTaskId(), 1);
		print("update downloadTask install status succ!");
		// install application
		return installOrUpdateApkByApkPath(context, downloadTask.getSavePath() + File.separator + downloadTask.getFileName());
	}

	/**
	 * uninstall application by apk file path
	 * 
	 */
	public void uninstallApkByApkPath(Context context, String apkFilePath) {
		Uri packageURI;
		// delete apk package here
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
		// getPackageArchiveInfo gives null for an unreadable or non-APK file, and the method then
		// returns without starting anything.
		if (packageInfo == null) {
			print("!!!!!!***Cannot get packInfo from APK:" + apkFilePath);
			return;
		}
		// The package: URI names the package declared inside the archive, so the system offers to
		// remove the installed package with that name.
		packageURI = Uri.parse("package:" + packageInfo.applicationInfo.packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);
	}

	/**
	 * uninstall application by package name
	 * 
	 */
	public int uninstallApkByPackName(Context context, String apkPackName) {
		int result = APKUNINSTALL_NORMAL;
		Uri packageURI;
		if (apkPackName == null || apkPackName.equals("")) {
			return APKUNINSTALL_PACKAGENAMEERROR;
		}
		try {
			// delete apk package here
			packageURI = Uri.parse("package:" + apkPackName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			print("!!!!!!!!!!!!! " + e.toString());
			return APKUNINSTALL_EXCEPTION;
		}
		return result;
	}

	/**
	 * run application by packagename;
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public int runApk(Context context, String packageName) {
		int result = APKRUN_NORMAL;
		PackageManager packageManager = context.getPackageManager();
		// A launcher intent exists only when the package declares a launchable main activity; this
		// startActivity is outside any try, so its failures propagate to the caller.
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
			print("Run APK(" + packageName + ") By Lanucher Intent Mode Succ!");
		} else {
			// Fallback that starts the first activity declared in the manifest by explicit
			// component; a package that is not installed throws NameNotFoundException and lands in
			// the catch.
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				if (packageInfo.activities != null && packageInfo.activities.length > 0) {
					ActivityInfo activityInfo = packageInfo.activities[0];
					if (null == activityInfo) {
						result = APKRUN_FAIL;
						print("Run APK(" + packageName + ") By First Activity Mode Fail! activityInfo is null!");
					} else {
						String name = activityInfo.name;
						Intent tempIntent = new Intent();
						tempIntent.setComponent(new ComponentName(packageName, name));
						context.startActivity(tempIntent);
						print("Run APK(" + packageName + ") By First Activity Mode Succ!");
					}
				} else {
					result = APKRUN_FAIL;
					print("Run APK(" + packageName + ") By First Activity Mode Fail! activitys[] is null or length is 0!");
				}
			} catch (Exception e) {
				// Any exception here, including one from starting the fallback activity, is
				// reported as code 1.
				result = APKRUN_NOPACKNAME;
			}
		}
		return result;
	}

	/**
	 * get PackageInfo by packageName
	 * 
	 * @param context
	 * @param packageName
	 */
	public PackageInfo getPackageInfoByPackageName(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return packageInfo;
		} catch (NameNotFoundException e) {
		}
		// Reached only when the package is not installed, so callers must handle null.
		return null;
	}

	/**
	 * get PackageInfo based on apkfile
	 * 
	 * @param context
	 * @param apkFilePath
	 * @return
	 */
	public PackageInfo getPackageInfoFromApkFile(Context context, String apkFilePath) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
			return packageInfo;
		} catch (Exception e) {
			print("!!!!!!***Cannot get packInfo from APK, exception:" + e.toString());
		}
		return null;
	}

	/**
	 * get version from apk file path;
	 * 
	 * @param context
	 * @param apkFilePath
	 * @return
	 */
	public String getVersionCodeFromApkFile(Context context, String apkFilePath) {
		PackageInfo packageInfo = getPackageInfoFromApkFile(context, apkFilePath);
		// An empty string signals an unreadable archive; otherwise the integer versionCode is
		// returned in decimal, e.g. 42 becomes "42".
		String versionCode = "";
		if (packageInfo != null) {
			print("!!!!!!*** Get PackInfo From " + apkFilePath + ", VersionCode is:" + packageInfo.versionCode);
			versionCode = String.valueOf(packageInfo.versionCode);
		} else {
			print("!!!!!!*** Get NULL PackInfo From " + apkFilePath);
		}
		return versionCode;
	}

	public PackageManager getPackageManager(Context context) {
		return context.getPackageManager();
	}

	/**
	 * update downloadTask install status based on taskId
	 * 
	 * @param taskId
	 * @param installState
	 */
	private synchronized void updateDownloadTaskInstallStatus(long taskId, int installState) {
		// Synchronized on this instance so concurrent callers write install status one at a time;
		// exceptions are logged rather than thrown.
		try {
			HiCommonService.getInstance().getDbService().updateDownloadTaskInstallStaus(taskId, installState);
			print("!!!!*****updateDownloadTaskInstallStatus succ! taskId:" + taskId + "   installStatus:" + installState);
		} catch (Exception e) {
			e.printStackTrace();
			print("********!!!!!!!!Sqlite update downloadTask installStatus error! Reason:" + e.toString());
		}
	}

	/**
	 * install or update application by apk file path
	 * 
	 * @param context
	 * @param apkPath
	 */
	public int installOrUpdateApkByApkPath(Context context, String apkPath) {
		print("installOrUpdateApkByApkPath execute!!!");
		if (apkPath != null) {
			print("apkFilePath:" + apkPath);
		} else {
			print("apkFilePath is null!");
		}

		int result = APKINSTALL_NORMAL;
		// A null or empty path is rejected before the file system is touched.
		if (apkPath == null || apkPath.equals("")) {
			result = APKINSTALL_FILEPATHERROR;
		} else {
			print(" install start!!! ");
			File apkfile = new File(apkPath);
			// A zero-length file counts as missing, so an empty file is never handed to the
			// installer.
			if ((!apkfile.exists()) || apkfile.length() <= 0) {
				result = APKINSTALL_FILENOTEXIST;
			} else {
				// set intent property
				try {
					Intent intent = new Intent();
					// NEW_TASK lets the installer start from a non-Activity context such as a
					// service or the application context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					intent.setAction(Intent.ACTION_VIEW);
					// The APK MIME type routes the VIEW intent to the system package installer.
					intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
					print("begin to start install activity!");

					// begin to install
					context.startActivity(intent);
				} catch (Exception e) {
					print("!!!!!!!!!!!!!!" + e.toString());
					result = APKINSTALL_EXCEPTION;
				}
			}
		}
		// Code 0 means the installer was launched, not that installation finished.
		return result;
	}

	public void installOrUpdateApkByApkFile(Context context, File apkFile) {
		// Builds the same intent as the path variant but without checks, so a null file or a
		// failed start throws to the caller.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * print string
	 * 
	 * @param formatString
	 */
	private static void print(String formatString) {
		HiLog.i(TAG, formatString);
	}

}
