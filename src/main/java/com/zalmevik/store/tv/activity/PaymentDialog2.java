/*
 * Dialog whose layout is chosen by a type code and the SDK version string in CDEConst. Type 0 uses
 * the apppay layouts and every other type uses the apppayment layouts. Its key and click callbacks
 * do nothing, and onKey returns false so key events are not consumed.
 */
package com.zalmevik.store.tv.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

public class PaymentDialog2 extends Dialog implements View.OnClickListener,
		View.OnKeyListener {

	public PaymentDialog2(Context context, int theme, int type) {
		super(context, theme);
		if (type == 0) {
		applyLayout(R.layout.apppay, R.layout.apppay_pad,
				R.string.appSure_or_no);
		}else{
			applyLayout(R.layout.apppayment, R.layout.apppayment_pad,
					R.string.appPayment_payCode);			
		}
	}

	@Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
	  return false;
  }

	@Override
  public void onClick(View v) {
		
  }
	
	/**
	 * Versions 11 to 13 get the pad layout with a title. All others get the nominal layout without
	 * a title bar.
	 */
	void applyLayout(int layout_nominal, int layout_pad,
			int payment_message) {
		String sdkversion = CDEConst.SDKVERSION;
		HiLog.i("Android SDK Version:" + sdkversion);
		// The empty check keeps an empty version string from reaching parseInt.
		if (!sdkversion.equals("") && Integer.parseInt(sdkversion) >= 11
				&& Integer.parseInt(sdkversion) <= 13) {
			setTitle(payment_message);
			setContentView(layout_pad);
		} else {
			// The window feature must be requested before setContentView, so this call comes
			// first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(layout_nominal);
		}

	}

}
