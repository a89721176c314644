package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the hidden platform callback of the same name, which SDK 35 no longer has: the
 * package service reports the result of installPackage through it (1 is INSTALL_SUCCEEDED, the
 * negative values are PackageManager's INSTALL_FAILED_* and INSTALL_PARSE_FAILED_* codes).
 */
public interface IPackageInstallObserver extends IInterface {

	void packageInstalled(String packageName, int returnCode) throws RemoteException;

	abstract class Stub extends Binder implements IPackageInstallObserver {

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
