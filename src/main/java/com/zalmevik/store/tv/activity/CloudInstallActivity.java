/*
 * Shows a fixed-size window with install steps that contain this device's address, made from the
 * local IP and the server port, and rewrites that text when network connectivity changes.
 */
package com.zalmevik.store.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;

public class CloudInstallActivity extends BaseMainActivity {
	private TextView stepsText;
	private Button confirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudinstall);
		
		// The window is sized from two dimension resources rather than filling the screen.
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = getResources().getDimensionPixelSize(R.dimen.cloudinstall_width);
		lp.height = getResources().getDimensionPixelSize(R.dimen.cloudinstall_height);
		win.setAttributes(lp);
		
		// Hides the base activity's network indicator on this screen.
		setNetworkVisibility(View.INVISIBLE);
		
		stepsText = (TextView) this.findViewById(R.id.cloudinstallsteps);
		String url = "http://" + AndroidUtil.getLocalIpAddress() + ":" + AppUtils.getServerPort();
		String string = String.format(getString(R.string.cloudinstall_msg1), url );
		stepsText.setText(string);
		
		confirmButton = (Button) this.findViewById(R.id.cloudinstallbutton);
		confirmButton.requestFocus();
		// The confirm button has focus from the start, and a click closes the screen.
		confirmButton.setOnClickListener(new FinishOnClickListener(this));
	}

	@Override
	protected void updateNetworkState(boolean connected) {
		super.updateNetworkState(connected);
		// The null check covers a call made before onCreate has looked up the text view; while
		// disconnected, a message without an address is shown.
		if(stepsText!=null){
			String string;
			if(connected){
				String url = "http://" + AndroidUtil.getLocalIpAddress() + ":" + AppUtils.getServerPort();
				string = String.format(getString(R.string.cloudinstall_msg1), url );				
			}else{
				string = getString(R.string.cloudinstall_msg3);				
			}
			stepsText.setText(string);
		}
	}


}
