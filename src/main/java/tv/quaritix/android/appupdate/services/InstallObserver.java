/*
 * Receives the package manager's install callback and hands its return code to the
 * SilenceInstallThread, whose polling loop ends once the code is no longer 2.
 */
package tv.quaritix.android.appupdate.services;

import android.content.pm.IPackageInstallObserver;
import android.util.Log;

class InstallObserver extends IPackageInstallObserver.Stub {
  final SilenceInstallThread installThread;

  InstallObserver(SilenceInstallThread installThread) {
    this.installThread = installThread;
  }

  public void packageInstalled(String packageName, int returnCode) {

    Log.i("AppUpdate- AppUpdateInternalApiImpl", "installedFlag is ..........." + returnCode);

    synchronized (this) {
      // installStatus is volatile, so the polling thread sees the new code without taking this
      // observer's lock.
      installThread.setInstallStatus(returnCode);
      Log.i("AppUpdate- AppUpdateInternalApiImpl", "installStatus Set to INSTALL_SUCCEEDED:"
          + installThread.getInstallStatus());
    }
  }  
}
