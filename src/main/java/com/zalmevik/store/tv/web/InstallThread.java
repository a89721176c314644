/*
 * Installs one uploaded APK through the system package manager service and reports the outcome as
 * a toast. run calls install, which starts the request with an InstallObserver. run then polls
 * state every 100 ms until the observer or an exception replaces the pending value 2. Finally it
 * posts an InstallToastRunnable to the upload handler's Handler.
 */
package com.zalmevik.store.tv.web;

import android.content.Context;
import android.content.pm.legacy.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ServiceManager;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

import java.io.File;

class InstallThread extends Thread {
	final FileUploadHandler	owner;
	private File			apkFile			= null;
	/**
	 * 2 marks a pending install. The field is volatile so the polling loop sees the value written
	 * from the observer's callback thread.
	 */
	volatile int			state			= 2;
	Context					context			= null;
	/**
	 * Filled with the package label during install and shown in the result toast; stays empty if
	 * the archive cannot be read.
	 */
	String					appName			= "";
	private IPackageManager	packageManager	= null;

	public InstallThread(FileUploadHandler owner, File file, Context context) {
		super();
		this.owner = owner;
		this.apkFile = file;
		this.context = context;
	}

	public void run() {
		this.install(this.apkFile);

		// wait until the install observer reports a result
		while (this.state == 2) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		owner.handler.post(new InstallToastRunnable(this));
	}

	public void setState(int state) {
	    this.state = state;
	}

	/**
	 * Looks up the package service binder on first use and caches the proxy for later calls.
	 */
	private IPackageManager getPackageManager() {
		if (this.packageManager != null) {
			return this.packageManager;
		} else {
			packageManager = IPackageManager.Stub
					.asInterface(ServiceManager.getService("package"));
			return this.packageManager;
		}

	}

	private void install(File file) {
		int flags = PackageManager.INSTALL_REPLACE_EXISTING;
		synchronized (this) {
			// Marked pending before installPackage is called, so a result delivered quickly is not
			// overwritten afterwards.
			this.setState(2);
		}

		Uri uri = Uri.fromFile(file);
		PackageInfo packInfo = owner.getArchivePackageInfo(HiAppStore.context,
				file.getAbsolutePath());
		String packageName = "";
		if (packInfo != null)
			packageName = packInfo.packageName;
		try {
			PackageManager pm = (PackageManager) HiAppStore.context
					.getPackageManager();
			if (packInfo != null)
				appName = pm
						.getApplicationLabel(packInfo.applicationInfo).toString();
			HiLog.d("上传，appName=" + appName);
			// Replacement is requested only for a package that already exists. getPackageInfo
			// throws NameNotFoundException for a new package, and also for the empty name used
			// when the archive could not be parsed; the catch then clears the flags to 0.
			if (pm.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES) == null) {
				flags = 0;
			}
		} catch (PackageManager.NameNotFoundException e) {
			HiLog.e(e.getMessage());
			flags = 0;
		}
		InstallObserver mPackageInstallObserver = new InstallObserver(this);

		try {
			IPackageManager ipm = getPackageManager();
			ipm.installPackage(uri, mPackageInstallObserver, flags,
					packageName);
		} catch (Exception e) {
			// 0 ends the polling loop in run, so the failure toast still appears.
			setState(0);
			e.printStackTrace();
		}
	}
}
