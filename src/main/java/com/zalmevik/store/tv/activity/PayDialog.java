/*
 * Builds and shows the purchase confirmation dialog for a paid app from a Bundle holding appId,
 * app_price, priceitemid and appName. showPayDialog must run before any click, because it creates
 * the shared static dialog, fills in the styled price text and builds the progress dialog that
 * PayDialogClickListener shows. The click listener then places the order through serviceHandler,
 * and PayResultListener handles the reply. paying blocks a second order while one is outstanding,
 * and result keeps the last reply.
 */
package com.zalmevik.store.tv.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

public class PayDialog {
	String logTag = "AppPay";
	/**
	 * Static so the click and result listeners can dismiss it; each showPayDialog call replaces
	 * it, and PaymentDialog keeps a separate static of its own.
	 */
	static PaymentDialog2 dialog;
	Button sureButton;
	Button cancelButton;
	TextView contentView;
	ProgressDialog progressDialog;
	Context context;
	AppStoreServiceHandler serviceHandler; /* 应用商店提供的order方法的封装类 */boolean paying = false;
	CommonResultReply result = null;
	Bundle args;

	public PayDialog(Bundle argsInfo, Context context, AppStoreServiceHandler serviceHandler){
		this.args = argsInfo;
		this.context = context;
		this.serviceHandler = serviceHandler;

		HiLog.i(logTag,"AppPay Create");
	}

	public void showPayDialog() {
		HiLog.i(logTag,"AppPay AppPayDialog");
		String sdkVersion = CDEConst.SDKVERSION;
		HiLog.i("Android SDK Version:"+sdkVersion);
		// parseInt is only reached for a non-empty version; versions 11 through 13 get the
		// mydialog style, and an empty or any other version gets dialogStyle.
		if(sdkVersion.equals("")){
			dialog = new PaymentDialog2(context, R.style.dialogStyle,
					0);// 构造自己的dialog
		}else if(Integer.parseInt(sdkVersion) >= 11 &&Integer.parseInt(sdkVersion) <= 13){
			dialog = new PaymentDialog2(context, R.style.mydialog,
					0);// 构造自己的dialog
		}else{
			dialog = new PaymentDialog2(context, R.style.dialogStyle,
					0);// 构造自己的dialog
		}
		HiLog.i(logTag, String.valueOf(args.getLong("appId")));
		HiLog.i(logTag, String.valueOf(args.getLong("app_price")));
		HiLog.i(logTag, String.valueOf(args.getInt("priceitemid")));
		dialog.show();
		//设置Dialog的内容信息
		String contentString = String.format(
				HiAppStore.context.getString(R.string.paydialog_content), "");
		String buyString = HiAppStore.context
				.getString(R.string.paydialog_content_buy);// 购买
		String beanString = String.format(
				HiAppStore.context.getString(R.string.paydialog_bean_unit), "");
		// Integer division by 100 truncates, so an app_price of 1999 is shown as "19".
		String priceString = String.valueOf(args.getLong("app_price") / 100);
		// String.valueOf turns a missing appName into the text "null".
		String appNameString = String.valueOf(args.get("appName"));
		//获得dialog中的按钮，做好监听
		sureButton = (Button) dialog.findViewById(R.id.pay_sure_btn);
		cancelButton = (Button) dialog.findViewById(R.id.pay_cancel_btn);
		contentView = (TextView) dialog.findViewById(R.id.payContent);
		sureButton.setOnClickListener(new PayDialogClickListener( this ));
		cancelButton.setOnClickListener(new PayDialogClickListener( this ));		//初始化文字
		// The text is contentString, price, beanString, appName and buyString in that order, and
		// the span offsets below depend on exactly this order.
		contentView.setText(contentString + priceString + beanString
				+ appNameString + buyString);
		SpannableString spannableString = new SpannableString(
				contentView.getText().toString());
		// This span and the next both cover the price; with a contentString of length 10 and price
		// "19", indices 10 to 12 get 40px text in the buy_text color.
		spannableString.setSpan(new AbsoluteSizeSpan(40),
				contentString.length(), contentString.length()
						+ priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.buy_text)), contentString.length(),
				contentString.length() + priceString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// These two spans cover the app name, which starts after the price and bean unit; e.g.
		// lengths 10, 2 and 3 put it from index 15 to 15 plus the name's length.
		spannableString.setSpan(new AbsoluteSizeSpan(40),
				contentString.length() + priceString.length()
						+ beanString.length(), contentString.length()
						+ priceString.length() + beanString.length()
						+ appNameString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.buy_text)), contentString.length()
				+ priceString.length() + beanString.length(), contentString
				.length()
				+ priceString.length()
				+ beanString.length()
				+ appNameString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentView.setText(spannableString);
		//准备展示结果对应的Dialog
		progressDialog = new ProgressDialog(context);		progressDialog.setTitle(R.string.appPay);		progressDialog.setMessage(HiAppStore.context
				.getString(R.string.appPayloading));
		progressDialog.setCancelable(true);
		progressDialog.setIndeterminate(true);
	}

	/**
	 * 显示错误信息对应的Dialog
	 *
	 * @param errorName
	 *            错误信息
	 */
	void showError(String errorName) {
		// Uses the shared DialogManager with the detail dialog title; the result listener
		// dismisses the pay dialog before calling this.
		HiLog.i(logTag,"errorName---" + errorName);
		DialogManager.getInstance(context).showCommonDialog(
				context.getString(R.string.appDetail_dialog_title), errorName);
	}
}
