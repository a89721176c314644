package com.zalmevik.store.tv.activity;

import android.content.Intent;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

/**
 * Receives the order reply for PayDialog, always hiding the progress dialog and clearing paying
 * first. A reply with no error info and a result of "0" counts as paid: a "success" broadcast is
 * sent and the dialog closes. A null reply, a missing or other result, or error info all close the
 * dialog and show an error, using the reply's error name when error info is present.
 */
class PayResultListener implements DataRetrieveListener{

	final PayDialogClickListener	clickListener;

	PayResultListener(PayDialogClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void dataRetrieved( int type , Object object ) {
		// 结束
		clickListener.payDialog.progressDialog.dismiss();
		clickListener.payDialog.paying = false;
		//获取数据
		clickListener.payDialog.result = (CommonResultReply) object;
		if (clickListener.payDialog.result == null) {
			HiLog.i(clickListener.payDialog.logTag,"pay failed");
			PayDialog.dialog.dismiss();
			clickListener.payDialog.showError(HiAppStore.context.getString(R.string.appPayError));
		}
		else {
			HiLog.i(clickListener.payDialog.logTag,"getResult ==" + clickListener.payDialog.result.getResult());

			if (clickListener.payDialog.result.getErrorInfo() == null) {
				if (clickListener.payDialog.result.getResult() != null) {
					if (clickListener.payDialog.result.getResult().equals("0")) {
						// 支付成功
						Intent intent = new Intent();
						intent.setAction("success");
						// setPackage limits delivery of the broadcast to receivers in this app.
						intent.setPackage(HiAppStore.context.getPackageName());
						HiAppStore.context.sendBroadcast(intent);
						PayDialog.dialog.dismiss();
					} else {
						HiLog.i(clickListener.payDialog.logTag,"else ");
						PayDialog.dialog.dismiss();
						clickListener.payDialog.showError(HiAppStore.context.getString(R.string.appPayError));
					}
				} else {
					HiLog.i(clickListener.payDialog.logTag,"error");
					PayDialog.dialog.dismiss();
					clickListener.payDialog.showError(HiAppStore.context.getString(R.string.appPayError));
				}

			} else {
				PayDialog.dialog.dismiss();
				clickListener.payDialog.showError(clickListener.payDialog.result.getErrorInfo().getErrorName());
			}

		}
	}
}
