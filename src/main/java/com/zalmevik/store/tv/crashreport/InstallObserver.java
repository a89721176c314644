/*
 * Binder callback for a package install: packageInstalled receives the package manager's return
 * code and stores it in the owning SilentInstallThread, whose run loop polls that status until it
 * stops being INSTALL_UNFINISHED.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.pm.IPackageInstallObserver;

import com.zalmevik.hitv.logging.HiLog;

class InstallObserver extends IPackageInstallObserver.Stub {
	final SilentInstallThread owner;

	InstallObserver(SilentInstallThread owner) {
		super();
		this.owner = owner;
	}

	public void packageInstalled(String packageName, int returnCode) {
		HiLog.i("ScilentInstallThread", "installedFlag is ..........." + returnCode);
		synchronized (this) {
			owner.setInstallStatus(returnCode);
			HiLog.i("ScilentInstallThread", (new StringBuilder())
					.append("installStatus Set to INSTALL_SUCCEEDED:").append(
							owner.installStatus).toString());
		}
	}
}
