/*
 * Handles the cancel button of the install prompt: it reports the cancel to the registered
 * callback, if any, and then either closes only the prompt or ends the whole app.
 */
package tv.quaritix.android.appupdate.activity;

import android.util.Log;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeManager;

class CancelClickListener implements View.OnClickListener {
	
	/**
	 * The prompt whose reporter, finish and exitUpgrade this listener uses.
	 */
	final IfInstallDialog dialog;
	
	
	public CancelClickListener(IfInstallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Log.i("AppUpdate- IfInstallDialog", "CANCEL!");
		Log.i("AppUpdate- IfInstallDialog", "TempUpg.downloadJob="+UpgradeManager.downloadJob);
		// Status 15 with result 0 and a fixed cancel text, the same shape InstallClickListener
		// uses for a failed install.
		if(dialog.reporter != null)
		  dialog.reporter.onUpgradeStatus(15, UpgradeManager.getInstance().getState(), 0, null, "取消安装");
		if(UpgradeManager.downloadJob != null){
			Log.i("AppUpdate- IfInstallDialog", "TempUpg.downloadJob.getAppUpgradeReply()="+UpgradeManager.downloadJob.getReply());
			Log.i("AppUpdate- IfInstallDialog", "TempUpg.downloadJob.getAppUpgradeReply().getUpdateFlag()="+UpgradeManager.downloadJob.getReply().getUpdateFlag());
			// Flag 2 goes through exitUpgrade, which finishes the prompt and then the app; any
			// other flag, or no current job, only finishes the prompt.
			if(2 == UpgradeManager.downloadJob.getReply().getUpdateFlag()){
				   dialog.exitUpgrade();
				}else dialog.finish();
		}else dialog.finish();
		
	}

}
