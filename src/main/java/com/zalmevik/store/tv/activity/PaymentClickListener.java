/*
 * Handles the two buttons of the password payment dialog. OK shows the progress dialog and sends
 * an order carrying the typed password and checkflag "1", with PaymentResultListener receiving the
 * reply; cancel dismisses both the progress dialog and the payment dialog.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.util.HashMap;

class PaymentClickListener implements View.OnClickListener{

	final PaymentDialog	payment;

	PaymentClickListener( PaymentDialog payment )
	{
		this.payment = payment;
	}

	@Override
	public void onClick( View v ) {
		if(v.getId() ==R.id.payment_ok_btn ){
			HiLog.i(payment.logTag, "payment_ok_btn");
			payment.progressDialog.show();
			HashMap<String, String> map = new HashMap<String, String>();
			// 请求参数params封装
			map.put("appId", String.valueOf(payment.args.getLong("appId")));
			map.put("app_price",
					String.valueOf(payment.args.getLong("app_price")));
			// 购买价格,已包含乘以100的，服务器，单位为分（需要再除以100）
			map.put("priceitemid",
					String.valueOf(payment.args.getInt("priceitemid")));
			// 价格ID
			map.put("password", payment.codeInput.getText().toString());// 密码
			map.put("checkflag", "1");

			try {
				payment.serviceHandler.orderApp(map, 0,
						new PaymentResultListener( this ));
				// result is only set by PaymentResultListener, so this logs whatever it holds at
				// this moment.
				HiLog.i(payment.logTag, "resultBuy-=" + payment.result);

			} catch (Exception e) {
				// An exception from orderApp is only printed, and the progress dialog shown above
				// stays up.
				e.printStackTrace();
			}

		}else if (v.getId() == R.id.payment_cancel_btn){
			payment.progressDialog.dismiss();
			PaymentDialog.dialog.dismiss();

		}

	}
}
