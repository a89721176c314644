/*
 * Click handler for the install button of IfInstallDialog. For action 1 it builds the package path
 * from the settings path and the job's file name, then hands it to ApkInstaller. Failure is
 * reported as result 0 with the exception message, success as result 1. Any other action does
 * nothing.
 */
package tv.quaritix.android.appupdate.activity;

import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.util.ApkInstaller;

class InstallClickListener implements View.OnClickListener {

	final int action;
	final IfInstallDialog dialog;
	/**
	 * The job from the launch intent, not UpgradeManager.downloadJob.
	 */
	final DownloadJob job;

	public InstallClickListener(IfInstallDialog dialog, int action,
			DownloadJob job) {
		this.dialog = dialog;
		this.action = action;
		this.job = job;
	}

	@Override
	public void onClick(View v) {
		Log.i("AppUpdate- IfInstallDialog", "OK!");
		switch (action) {

		case 1:
			Log.i("AppUpdate- IfInstallDialog", "INSTALL!");
			
			try {
				
				// Plain concatenation, so the settings path must end with a separator, e.g.
				// "/dir/" plus "app.apk".
				String apkPath = UpgradeManager.getInstance().getSettings()
						.getPath() + job.getFileName();
				Log.i("AppUpdate- IfInstallDialog", "apkPath=" + apkPath);
				
				ApkInstaller.install(dialog, apkPath);
				
			} catch (Exception e) {
				Log.i("AppUpdate- IfInstallDialog", e.toString());
				if(dialog.reporter != null)
				 dialog.reporter.onUpgradeStatus(15, UpgradeManager.getInstance().getState(), 0, null, e.getMessage());
				// Returning here skips the success report below.
				return;
			}
			// Result 1 is sent after the try only when the install did not throw.
			if(dialog.reporter != null)
			  dialog.reporter.onUpgradeStatus(15, UpgradeManager.getInstance().getState(), 1, null, null);
			
			break;
		default:
			break;
		}
	}

}
