/*
 * Handles both buttons of PayDialog. Every click first shows the progress dialog; confirm sends
 * one order request with checkflag "0" unless one is already pending, and cancel dismisses both
 * the progress dialog and the pay dialog.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.util.HashMap;

class PayDialogClickListener implements View.OnClickListener{

	final PayDialog	payDialog;

	PayDialogClickListener(PayDialog payDialog)
	{
		this.payDialog = payDialog;
	}

	@Override
	public void onClick( View v ) {
		payDialog.progressDialog.show();
		if(v.getId() == R.id.pay_sure_btn){
			HiLog.i(payDialog.logTag,"pay sure button click");
			// paying stays true until PayResultListener gets a reply, so a repeated confirm only
			// shows the progress dialog again.
			if(!payDialog.paying){
				HashMap<String,String> map = new HashMap<String,String>();
				// 请求参数params封装
				map.put("appId", String.valueOf(payDialog.args.getLong("appId")));
				map.put("app_price",
						String.valueOf(payDialog.args.getLong("app_price")));// 购买价格,已包含乘以100的，服务器，单位为分（需要再除以100）
				map.put("priceitemid",
						String.valueOf(payDialog.args.getInt("priceitemid")));// 价格ID
				map.put("checkflag", "0");
				payDialog.serviceHandler.orderApp(map, 0,
						new PayResultListener( this ));		//执行支付
				payDialog.paying = true;
			}
		}else if(v.getId() == R.id.pay_cancel_btn){
			payDialog.progressDialog.dismiss();
			PayDialog.dialog.dismiss();
		}
	}
}
