/*
 * Static helpers for the update library: file and directory checks, free-space checks against a
 * size in bytes, a connectivity check and the app's own package info. It also has two install
 * overloads, one that opens the downloaded file for reading and one that starts the system
 * installer from a dialog activity.
 */
package tv.quaritix.android.appupdate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.activity.IfInstallDialog;

/**
 * File, space, network and install helpers of the update library.
 */
public class ApkInstaller {

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static void createDirectory(String path) {
		new File(path).mkdirs();
	}

	public static void deleteDirectory(String path) {
		File dir = new File(path);
		// listFiles returns null for a missing path or a plain file, so those go straight to the
		// final delete.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file.getAbsolutePath());
				} else {
					file.delete();
				}
			}
		}
		// The directory is deleted last, because File.delete fails on a directory that still holds
		// entries.
		dir.delete();
	}

	public static boolean hasEnoughInternalSpace(long size) {
		// Needs strictly more usable bytes than size; equal space gives false.
		return UpgradeManager.getAppContext().getFilesDir().getUsableSpace() > size;
	}

	public static boolean hasEnoughExternalSpace(long size) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().getUsableSpace() > size;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Makes the downloaded package readable for the package installer; 0 on success.
	 */
	public static int install(String apkPath) {
		File file = new File(apkPath);
		// Makes the file readable by all users, not only the owner; a missing file or a failed
		// permission change gives -1.
		return file.exists() && file.setReadable(true, false) ? 0 : -1;
	}

	/**
	 * Hands the package to the system installer; the dialog sees the return in onResume.
	 */
	public static void install(IfInstallDialog dialog, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		dialog.startActivityForResult(intent, 0);
	}
}
