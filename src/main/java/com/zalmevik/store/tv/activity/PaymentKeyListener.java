/*
 * On the password field, a key-down of center or Enter toggles the soft keyboard and is consumed;
 * every other key, and every key-up, falls through to the field's normal handling.
 */
package com.zalmevik.store.tv.activity;

import android.view.KeyEvent;
import android.view.View;

class PaymentKeyListener implements View.OnKeyListener{

	final PaymentDialog	payment;

	PaymentKeyListener(PaymentDialog payment)
	{
		this.payment = payment;
	}
	@Override
	public boolean onKey( View v , int keyCode , KeyEvent event ) {
		boolean consumedFlag = false ;
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)  && event.getAction() == KeyEvent.ACTION_DOWN) { // 确定按钮
			payment.showInputMethod();
			consumedFlag = true;
		}
		return consumedFlag;
	}
}
