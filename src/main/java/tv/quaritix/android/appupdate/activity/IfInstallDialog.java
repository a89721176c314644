/*
 * Activity asking whether to install a downloaded package. It is launched with an action code and
 * a DownloadJob. The exit button runs InstallClickListener and the continue button, also triggered
 * by back, runs CancelClickListener. The static UpgradeManager.resumeCount is reset in onCreate
 * and onDestroy and raised in each onResume. Only the first resume keeps the dialog open, so
 * coming back from the installer closes it. It ends the whole app when the manager's current job,
 * not the launch job, has update flag 2.
 */
package tv.quaritix.android.appupdate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.quaritix.android.appupdate.UpgradeCallback;
import tv.quaritix.android.appupdate.UpgradeCallbackHolder;
import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeViewIds;
import tv.quaritix.android.appupdate.api.InternalApi;
import tv.quaritix.android.appupdate.api.impl.InternalApiImpl;
import tv.quaritix.android.appupdate.download.DownloadJob;

public class IfInstallDialog extends Activity {
   
	private Button continueButton;
	private Button exitButton;
	private TextView errorDesc;

	/**
	 * Used only by exitUpgrade to finish the app.
	 */
	private InternalApi installUi;
	
	public UpgradeCallback reporter = UpgradeCallbackHolder.getInstance().getCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UpgradeLayoutIds.appupg_def_dialog);

		Log.i("AppUpdate- IfInstallDialog", "=========================>TipDialog onCreate!");
		Intent intent = getIntent();
		
		// The intent must carry this extra, as launch does, since getFileName is called on it
		// below.
		DownloadJob job = (DownloadJob) intent
                .getSerializableExtra("downloadJob");

		Drawable drawable = UpgradeManager.getInstance().getIcon();
		if (drawable != null) {
			LinearLayout back = (LinearLayout) findViewById(UpgradeViewIds.upg_dialog_bg);
			back.setBackgroundDrawable(drawable);
		}
		
		// -1 when absent; only action 1 makes InstallClickListener install.
		int action = intent.getIntExtra("action", -1);
		Log.i("AppUpdate- IfInstallDialog", "action="+action);
		Log.i("AppUpdate- IfInstallDialog", "getFileName="+job.getFileName());
		
		errorDesc = (TextView) findViewById(UpgradeViewIds.errordesc);
		
		installUi = new InternalApiImpl(this);
		
		exitButton = (Button) findViewById(UpgradeViewIds.exit_ts);
		exitButton.setOnClickListener(new InstallClickListener(this, action, job));
		continueButton = (Button) findViewById(UpgradeViewIds.continue_ts);
		continueButton.setOnClickListener(new CancelClickListener(this));
		exitButton.requestFocus();
		
		// Starts the count so the next onResume counts as the first.
		UpgradeManager.resumeCount=0;
		
	}

	public static void launch(Context context, int action, DownloadJob job) {
		Intent intent = new Intent(context, IfInstallDialog.class);
		// SINGLE_TOP delivers the intent to an instance already on top instead of creating a new
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("action", action);
		intent.putExtra("downloadJob", job);
		context.startActivity(intent);

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("AppUpdate- IfInstallDialog","requestCode="+requestCode);
		Log.i("AppUpdate- IfInstallDialog","resultCode="+ resultCode);
		
	}
	
	/**
	 * Example: onCreate sets 0, and the first resume gives 1, so the dialog stays. Returning from
	 * the installer gives 2, which finishes it, or exits the app when the flag is 2. With no
	 * current job nothing happens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("AppUpdate- IfInstallDialog", "TipDialog==============>onResume");
		UpgradeManager.resumeCount++;
		Log.i("AppUpdate- IfInstallDialog", "TempUpg.resumeCount="+UpgradeManager.resumeCount);
		if(UpgradeManager.downloadJob!= null){
			if(2 == UpgradeManager.downloadJob.getReply().getUpdateFlag() && UpgradeManager.resumeCount != 1){
			      exitUpgrade();
			}else{
				if(UpgradeManager.resumeCount != 1)
			     this.finish();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared count so a later instance starts fresh.
		UpgradeManager.resumeCount=0;
	}

	/**
	 * Finishes this activity before asking InternalApiImpl to finish the app.
	 */
	final void exitUpgrade(){
		finish();
		installUi.finishApp();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
     // Back-key down runs the cancel listener first; default back handling then also runs.
     if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    this.continueButton.performClick();
            }
    }
       return super.dispatchKeyEvent(event);
    }
}
