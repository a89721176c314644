/*
 * Shows a password-entry dialog to confirm a paid app order, reading the same Bundle keys appId,
 * app_price and priceitemid as PayDialog. showPaymentDialog creates the shared static dialog,
 * shows it, then looks up its views and builds the progress dialog before wiring the buttons,
 * since the listeners read okButton, codeInput and hintView. Center or Enter in the password field
 * toggles the soft keyboard, OK places the order with the typed password, and
 * PaymentResultListener either closes the dialog or, for a wrong password, clears the field and
 * shows hintView.
 */
package com.zalmevik.store.tv.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

public class PaymentDialog {
	String logTag = "AppPayment";
	static PaymentDialog2 dialog;
	/**
	 * Compared with the reply's error code; on a match the dialog stays open for another try
	 * instead of closing.
	 */
	static String wrongPasswordCode = "108"; // 支付密码出错
	Button okButton;
	Button cancelButton;
	TextView hintView;
	// 密码输入框
	EditText codeInput;
	ProgressDialog progressDialog;
	Context context;
	// 应用商店提供的order方法的封装类
	AppStoreServiceHandler serviceHandler;
	CommonResultReply result = null;
	Bundle args;

	public PaymentDialog(Bundle argsInfo, Context context, AppStoreServiceHandler serviceHandler){
		this.args = argsInfo;
		this.context = context;
		this.serviceHandler = serviceHandler;
	}

	public void showPaymentDialog() {
		String sdkVersion = CDEConst.SDKVERSION;
		HiLog.i("Android SDK Version:"+sdkVersion);
		// Same style choice as PayDialog: versions 11 through 13 use mydialog, and an empty or any
		// other version uses dialogStyle.
		if(sdkVersion.equals("")){
			dialog = new PaymentDialog2(context, R.style.dialogStyle,
					1);// 构造自己的dialog
		}else if(Integer.parseInt(sdkVersion)>=11 &&Integer.parseInt(sdkVersion)<=13){
			dialog = new PaymentDialog2(context, R.style.mydialog,
					1);// 构造自己的dialog
		}else{
			dialog = new PaymentDialog2(context, R.style.dialogStyle,
					1);// 构造自己的dialog
		}
		dialog.show();
		// 初始化Dialog上的信息
		initViews();
		// 监听事件
		okButton.setOnClickListener(new PaymentClickListener( this ));
		cancelButton.setOnClickListener(new PaymentClickListener( this ));
	}

	void initViews() {
		//获取Dialog上的控件
		hintView = (TextView) dialog.findViewById(R.id.passowrdHint);
		codeInput = (EditText) dialog.findViewById(R.id.orderCode);
		okButton = (Button) dialog.findViewById(R.id.payment_ok_btn);
		cancelButton = (Button) dialog.findViewById(R.id.payment_cancel_btn);
		codeInput.setOnKeyListener(new PaymentKeyListener( this ));
		HiLog.i(logTag, "appId" + String.valueOf(args.getLong("appId")));
		HiLog.i(logTag, "app_price"
				+ String.valueOf(args.getLong("app_price")));
		HiLog.i(logTag, "priceitemid"
				+ String.valueOf(args.getInt("priceitemid")));
		//创建结果展示的Dialog
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(R.string.appCheck);
		progressDialog.setMessage(HiAppStore.context
				.getString(R.string.appPayCheckCode));
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
	}

	// 呼出输入法
	void showInputMethod(){
		HiLog.i(logTag, "showInputMethod");
		InputMethodManager inputMethodManager = (InputMethodManager) HiAppStore.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		HiLog.i(logTag, "InputMethodManager is true---->>>");
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
		// second press closes it again.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	void showError(String errorName) {
		HiLog.i(logTag,"errorName---" + errorName);
		DialogManager.getInstance(context).showCommonDialog(
				context.getString(R.string.appDetail_dialog_title), errorName);
	}
}
