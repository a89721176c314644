/*
 * Handles the order reply for PaymentDialog after hiding the progress dialog. No error info and a
 * result of "0" hides the hint, broadcasts "success" to this app's package and closes the dialog.
 * An error code equal to wrongPasswordCode shows the hint, focuses and empties the password field
 * and leaves the dialog open. Any other error, or a null reply, closes the dialog and shows an
 * error.
 */
package com.zalmevik.store.tv.activity;

import android.content.Intent;
import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

class PaymentResultListener implements DataRetrieveListener{

	final PaymentClickListener	clickListener;

	PaymentResultListener(PaymentClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	@Override
	public void dataRetrieved( int type , Object object ) {
		// 获取数据
		clickListener.payment.result = (CommonResultReply) object;
		//结束进度条
		clickListener.payment.progressDialog.dismiss();
		// 发布支付结果
		if (clickListener.payment.result == null) {
			PaymentDialog.dialog.dismiss();
			clickListener.payment.showError(HiAppStore.context.getString(R.string.appPayError));
		}
		else if (clickListener.payment.result.getErrorInfo() == null) {
			// With no error info and a result that is missing or not "0", nothing happens and the
			// dialog stays open, with the progress dialog already dismissed.
			if (clickListener.payment.result.getResult() != null) {
				if (clickListener.payment.result.getResult().equals("0")) {
					clickListener.payment.hintView.setVisibility(View.INVISIBLE);
					// 支付成功
					Intent intent = new Intent();
					intent.setAction("success");
					intent.setPackage(HiAppStore.context.getPackageName());
					HiAppStore.context.sendBroadcast(intent);
					PaymentDialog.dialog.dismiss();
				}
			}
		} else {
			HiLog.i(clickListener.payment.logTag,"code-=" + clickListener.payment.result
							.getErrorInfo().getErrorCode());
			if (PaymentDialog.wrongPasswordCode.equals(clickListener.payment.result
					.getErrorInfo().getErrorCode())) {
				clickListener.payment.hintView.setVisibility(View.VISIBLE);
				clickListener.payment.codeInput.requestFocus();
				clickListener.payment.codeInput.setText("");

			} else {
				PaymentDialog.dialog.dismiss();
				clickListener.payment.showError(clickListener.payment.result.getErrorInfo()
						.getErrorName());
			}
		}
	}
}
