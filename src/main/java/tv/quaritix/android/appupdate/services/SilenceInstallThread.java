/*
 * Installs the downloaded APK over the running app through the system package manager binder, then
 * waits for the result. run builds the APK path from the settings path and the global job's file
 * name, calls installPackage2, then sleeps in 100 ms steps until installStatus leaves 2.
 * InstallObserver writes the return code there. A code of 1 triggers the upgrade callback with
 * code 15, and any other value is broadcast as ErrCode in an install-error intent.
 */
package tv.quaritix.android.appupdate.services;

import android.content.Intent;
import android.content.pm.legacy.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ServiceManager;
import android.util.Log;

import java.io.File;

import tv.quaritix.android.appupdate.UpgradeCallback;
import tv.quaritix.android.appupdate.UpgradeCallbackHolder;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.download.DownloadJob;

public class SilenceInstallThread extends Thread{

  // 2: install unfinished, 1: install succeeded
  private volatile int installStatus = 2;
  private IPackageManager packageManager;
  /**
   * Read once, when the thread object is built, so a callback registered later is not seen.
   */
  public UpgradeCallback listener = UpgradeCallbackHolder.getInstance()
      .getCallback();

  public SilenceInstallThread() {
    super("SilenceInstallThread");
  }

  public void run() {
    DownloadJob downloadJob = UpgradeManager.downloadJob;

    String packageName = UpgradeManager.getAppContext().getPackageName();
    installPackage2(
        packageName,
        UpgradeManager.getInstance().getSettings().getPath()
            + downloadJob.getFileName());

    // There is no timeout. The loop ends only when installPackage2 or the observer writes a value
    // other than 2.
    while (2 == installStatus) {
      Log.i("AppUpdate- AppUpdateInternalApiImpl", "-----While execute: installStatus is "
          + installStatus);
      try {
        Thread.sleep(100);
      } catch (InterruptedException e1) {
        e1.printStackTrace();
      }
    }

    if (1 == installStatus) {
      Log.i("AppUpdate- AppUpdateInternalApiImpl",
          "-----While End!!! installStatus is INSTALL_SUCCEEDED:"
              + installStatus);
      Log.i("AppUpdate- AppUpdateInternalApiImpl", "*******App(" + packageName
          + ")Install Succeed!");
      if (listener != null) {
        listener.onUpgradeStatus(15, UpgradeManager
            .getInstance().getState(), 1, null, null);
      }
    }
    else{
      Log.i("AppUpdate- AppUpdateInternalApiImpl",
          "-----While End!!! installStatus is INSTALL_FAILED:"
              + installStatus);
      Log.i("AppUpdate- AppUpdateInternalApiImpl", "*******App(" + packageName
          + ")Install Failed!");
      Intent intent = new Intent();
      intent.setAction("com.zalmevik.hicloud.update.installinsilenterror");
      intent.putExtra("ErrCode", getInstallStatus());
      UpgradeManager.getAppContext().sendBroadcast(intent);

    }
  }

  public void installPackage2(String packageName, String apkPath) {
    int installFlags = 0;
    PackageInfo pkgInfo = null;
    synchronized (this) {
      // Reset to 2 before the install call, so a value left from an earlier call cannot end the
      // wait early.
      setInstallStatus(2);
      Log.i("AppUpdate- AppUpdateInternalApiImpl",
          "installStatus Set to INSTALL_UNFINISHED:2");
    }

    Uri packageURI = Uri.fromFile(new File(apkPath));

    PackageManager pm = UpgradeManager.getAppContext().getPackageManager();
    try {
      // If the app's own package is not found, the status becomes 99999 and the install is still
      // requested without the replace flag. Since 99999 is not 2, run's loop can end before the
      // observer reports.
      pkgInfo = pm.getPackageInfo(packageName,
          PackageManager.GET_UNINSTALLED_PACKAGES);
    } catch (PackageManager.NameNotFoundException e) {
      setInstallStatus(99999);
      Log.e("AppUpdate- AppUpdateInternalApiImpl", "apkPath:" + apkPath);
      Log.d("AppUpdate- AppUpdateInternalApiImpl", e.getMessage());
    }
    InstallObserver mInstallObserver = new InstallObserver(this);
    if (pkgInfo != null) {
      installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
    }
    try {

      getPackageManagerService().installPackage(packageURI, mInstallObserver,
          installFlags, packageName);

    } catch (Exception e) {
      // Any exception sets 99999, which ends run's wait straight away with a failure broadcast.
      setInstallStatus(99999);
      e.printStackTrace();
      Log.e("AppUpdate- AppUpdateInternalApiImpl", "apkPath:" + apkPath);
    }
  }

  public int getInstallStatus() {

    return installStatus;
  }

  public void setInstallStatus(int installStatus) {

    this.installStatus = installStatus;
  }

  private IPackageManager getPackageManagerService() {
    // Looked up from ServiceManager once and cached for later calls.
    if (null != packageManager) {
      return packageManager;
    }
    packageManager = IPackageManager.Stub.asInterface(ServiceManager.getService("package"));
    return packageManager;
  }

}
