package android.content.pm.legacy;

import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.util.zip.ZipFile;

/**
 * Stand-in for installPackage(Uri, IPackageInstallObserver, int, String) of the hidden
 * android.content.pm.IPackageManager, which SDK 35 no longer has. The device's package service is
 * not rebuilt: installPackage only checks that the file is an APK (a zip archive holding
 * AndroidManifest.xml) and answers the observer on its own thread with 1 (INSTALL_SUCCEEDED),
 * INSTALL_FAILED_INVALID_URI for a missing file or INSTALL_FAILED_INVALID_APK for another file.
 */
public class IPackageManager {

	public static class Stub {

		public static IPackageManager asInterface(IBinder packageService) {
			return new IPackageManager();
		}
	}

	public void installPackage(final Uri packageURI, final IPackageInstallObserver observer, int flags, final String packageName) {
		new Thread() {
			@Override
			public void run() {
				File apk = new File(packageURI.getPath());
				int result = PackageManager.INSTALL_FAILED_INVALID_URI;
				if (apk.isFile()) {
					result = PackageManager.INSTALL_FAILED_INVALID_APK;
					try (ZipFile zip = new ZipFile(apk)) {
						if (zip.getEntry("AndroidManifest.xml") != null) {
							result = 1;
						}
					} catch (Exception e) {
						// not a zip archive
					}
				}
				try {
					observer.packageInstalled(packageName, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
