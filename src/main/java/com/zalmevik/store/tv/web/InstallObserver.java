/*
 * Receives the package manager's install callback and stores the return code in the owning
 * InstallThread, which ends that thread's wait.
 */
package com.zalmevik.store.tv.web;

import android.content.pm.IPackageInstallObserver;

class InstallObserver extends IPackageInstallObserver.Stub {
    final InstallThread owner;

    InstallObserver(InstallThread installthread) {
    	super();
        owner = installthread;
    }

    @Override
    public void packageInstalled(String pkgName, int returnCode) {
        synchronized (this) {
            owner.setState(returnCode);
        }
    }
}
