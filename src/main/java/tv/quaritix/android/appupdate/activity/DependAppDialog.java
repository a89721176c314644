/*
 * Activity telling the user that one app depends on another that is missing or too old. Its inputs
 * come from the intent extras that start writes. The text is chosen by reason code and reported to
 * the upgrade callback. Its only button closes it.
 */
package tv.quaritix.android.appupdate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.quaritix.android.appupdate.UpgradeCallback;
import tv.quaritix.android.appupdate.UpgradeCallbackHolder;
import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.UpgradeStringIds;
import tv.quaritix.android.appupdate.UpgradeViewIds;

public class DependAppDialog extends Activity {
	
	private Button continueButton;
	private TextView descView;
	private int reason;
	private String appName;
	private String dependAppName;
	

	/**
	 * Read once from the holder when the activity is constructed; null means nothing is reported.
	 */
	public UpgradeCallback reporter = UpgradeCallbackHolder.getInstance().getCallback();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UpgradeLayoutIds.appupg_depend_dialog);

		Log.i("DependAppDialog", "=========================>DependAppDialog");
		Intent intent = getIntent();
		
		// A missing reason gives -1, which matches neither case, so the layout's default text
		// stays.
		reason = intent.getIntExtra("reason", -1);
		appName = intent.getStringExtra("appname");
		dependAppName = intent.getStringExtra("dependappname");
		
		descView = (TextView) findViewById(UpgradeViewIds.errordesc);
		// Same background lookup as IfInstallDialog, from the manager's icon.
		Drawable drawable = UpgradeManager.getInstance().getIcon();
		if (drawable != null) {
			LinearLayout back = (LinearLayout) findViewById(UpgradeViewIds.upg_dialog_bg);
			back.setBackgroundDrawable(drawable);
		}
		

		continueButton = (Button) findViewById(UpgradeViewIds.continue_ts);
		continueButton.setOnClickListener(new FinishClickListener(this));
		
		showReason();
	}
	
	/**
	 * No FLAG_ACTIVITY_NEW_TASK is set, which Android requires when the context is not an
	 * Activity.
	 */
	public static void start(Context context, int reason, String appname, String dependappname) {
		Intent intent = new Intent(context, DependAppDialog.class);
		intent.putExtra("reason", reason);
		intent.putExtra("appname", appname);
		intent.putExtra("dependappname", dependappname);
		context.startActivity(intent);

	}
	
	/**
	 * The text reads appName, the depend string, dependAppName, a comma, dependAppName again and
	 * the reason suffix. Status 15 with result 0 and the shown text is reported for every reason,
	 * including an unknown one.
	 */
	public void showReason()
	  {
		if(reason==-10)//没安装
		{ 
			descView.setText(appName+getString(UpgradeStringIds.app_depend)+dependAppName+","+dependAppName+getString(UpgradeStringIds.app_notexits));
		}
		else if(reason==-20)//版本太低
		{ 
			descView.setText(appName+getString(UpgradeStringIds.app_depend)+dependAppName+","+dependAppName+getString(UpgradeStringIds.app_versionlow));
		}	
		
		if(reporter != null)
			reporter.onUpgradeStatus(15, UpgradeManager.getInstance().getState(), 0, null, descView.getText().toString());			
	  }
}
