/*
 * Lets the user type a mobile verification code and submit it, or ask for a new code, while a
 * countdown keeps the resend button disabled. Network calls run in ThreadTask background tasks,
 * which post a message code to mHandler; the handler switches dialogs and buttons, runs the
 * countdown and finishes the activity. resendTime, a deadline in epoch seconds, is shared by
 * onCreateView, the handler and onCancel. Cancelling the progress dialog or destroying the
 * fragment cancels an unfinished task and re-enables the buttons.
 */
package com.zalmevik.hitv.hicloud.account.customer;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.BaseActivity;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.ThreadTask;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.HashMap;

public class VerifyMobileFragment extends Fragment implements DialogInterface.OnCancelListener,View.OnClickListener,View.OnFocusChangeListener {
	private static final String TAG = "VerifyMobileFragment";
	private final static int MSG_TIME = 0;
	private final static int MSG_DISMISS = 1;
	private final static int MSG_FINISH = 2;
	private final static int MSG_CODE_SENT = 3;
	private final static int MSG_SUCCESS = 4;
	private final static int MSG_ERROR = 5;
	private final static int MSG_ERROR_R = 6;
	
	Button mOk;
	BaseActivity mActivity;
	private Button mCancel;
	Button mResend;
	EditText mVerifyCode;
	Bundle mArgs;
	AccountService service;
	
	InfoDialog progress;
	InfoDialog info;
	
	private ThreadTask task;
	/**
	 * Drops every message once the fragment is detached or the activity is finishing, so delayed
	 * countdown and finish messages do nothing after the screen goes away.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(!isAdded() || mActivity.isFinishing()){
				return;
			}
			switch(msg.what){
			  case MSG_SUCCESS:
				  progress.dismiss();
				  showInfo(getString(R.string.mobileverified),R.drawable.success);
				  // Finishes the activity two seconds later, leaving the success dialog visible
				  // until then.
				  mHandler.sendEmptyMessageDelayed(MSG_FINISH,2000);
				  CustomerInfo customerInfo = Global.getCustomerInfo();
				  // Only a cached customer record whose reply is 0 is marked as verified.
				  if(customerInfo != null && customerInfo.getReply() == 0){
					  customerInfo.setMobileVerified(true);
				  }
				  break;
			  case MSG_FINISH:
				  mActivity.finish();
				  break;
			  case MSG_DISMISS:
				  info.dismiss();
				  // Runs a countdown check right away, so the resend label and state match the
				  // current deadline after the dialog closes.
				  mHandler.sendEmptyMessageDelayed(MSG_TIME, 0);
				  break;
			  // Falls through to MSG_ERROR: a failed resend also re-enables the resend button and
			  // then shares the rest of the error handling.
			  case MSG_ERROR_R :
				  mResend.setEnabled(true);
			  case MSG_ERROR:
				  mOk.setEnabled(true);
				  progress.dismiss();
				  showInfo((String)msg.obj, R.drawable.failed);
				  mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				  break;
			  case MSG_CODE_SENT:
				  progress.dismiss();
				  // arg1 holds an absolute deadline, not a duration. For example, a code sent at
				  // second 1000 gives 1060, and the label shows (60).
				  resendTime = msg.arg1;
				  long time = System.currentTimeMillis()/1000;
				  msg.arg1 = resendTime - (int)time;
				  mResend.setText(getString(R.string.coderesend, "("+msg.arg1+")"));
				  mResend.setEnabled(false);
				  // The button is made unfocusable while it is counting down, and MSG_TIME
				  // restores focus once the deadline passes.
				  mResend.setFocusable(false);
				  showInfo(getString(R.string.codesent, mArgs.getString("number")),R.drawable.success);
				  mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				  break;
			  case MSG_TIME:
				  time = System.currentTimeMillis()/1000;
				  // With resendTime 1060 and the time now 1055, the label shows (5) and the check
				  // runs again in one second. At 1060 or later the count is 0 or less, so the
				  // label drops the number and the button is enabled again.
				  msg.arg1 = resendTime - (int)time;
				  if(msg.arg1 <= 0){
					  mResend.setText(getString(R.string.coderesend, ""));
					  mResend.setEnabled(true);
					  mResend.setFocusable(true);
				  }else{
					  mResend.setText(getString(R.string.coderesend, "("+msg.arg1+")"));
					  mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
				  }
			}
		}
	};
	
	/**
	 * Deadline in whole epoch seconds. It is compared with the current time in seconds, cast to
	 * int.
	 */
	int resendTime;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (BaseActivity)getActivity();
		mArgs = getArguments();
		
		progress = mActivity.getProgressDialog();
		progress.setOnCancelListener(this);
		info = mActivity.getInfoDialog();
		
		service = Global.getAccountService();
		
		View v = inflater.inflate(R.layout.verifymobile, container, false);
		mOk = (Button)v.findViewById(R.id.reset_sure);
		mCancel = (Button)v.findViewById(R.id.reset_cancel);
		mResend = (Button)v.findViewById(R.id.reset_resend);
		mVerifyCode = (EditText)v.findViewById(R.id.reset_verifycode);
		mOk.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mResend.setOnClickListener(this);
		mVerifyCode.setOnFocusChangeListener(this);

		// The "time" argument is read as an epoch-second deadline. The label is set from it now,
		// and the first countdown check runs after one second.
		resendTime = mArgs.getInt("time");
		long time = System.currentTimeMillis()/1000;
		int t = resendTime - (int)time;
		MyLog.d(TAG, "验证码时间:"+resendTime+":"+t);
		mResend.setText(getString(R.string.coderesend, "("+t+")"));
		mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
		v.requestFocus();
		return v;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.reset_cancel){
			mHandler.sendEmptyMessage(MSG_FINISH);
		}else if(id == R.id.reset_resend){
			sendVerifyCode();
			// Disabled at once to block repeated requests. MSG_ERROR_R, the countdown or onCancel
			// enable it again.
			v.setEnabled(false);
		}else if(id == R.id.reset_sure){
			verifyMobile();
		}
	}

	private void sendVerifyCode(){
		progress.setMsg(R.string.waiting);
		progress.show(true);
		task = new ThreadTask(){
			@Override
			public void run() {
				ReplyInfo info = service.verifyMobileCode();
				// After the blocking call, the result is thrown away if the fragment was detached
				// or the task was cancelled in the meantime.
				if(!isAdded() || isCancelled()){
					return;
				}
				Message msg = mHandler.obtainMessage();
				if(info == null){
					msg.what = MSG_ERROR_R;
					msg.obj = getString(R.string.sockettimeout);
				}else if(info.getReply() != 0){
					msg.what = MSG_ERROR_R;
					msg.obj = getString(ErrorcodeMap.getErrorcode(info.getError().getErrorCode()));
				}else{
					msg.what = MSG_CODE_SENT;
					// New resend deadline: the current epoch second plus 60.
					msg.arg1 = (int) (System.currentTimeMillis()/1000) + 60;
				}
				msg.sendToTarget();
			}
		}.execute();
	}
	
	private void verifyMobile(){
		// Validation runs before OK is disabled, so a bad code leaves the button usable.
		if(!checkVerifyCode(mVerifyCode)){
			return;
		}
		mOk.setEnabled(false);
		progress.setMsg(R.string.waiting);
		progress.show(true);
		task = new ThreadTask(){
			@Override
			public void run() {
				HashMap map = new HashMap();
				map.put("accessToken", Global.getSignonInfo().getToken());
				map.put("checkCode", mVerifyCode.getText().toString());
				ReplyInfo info = service.verifyMobile(map);
				if(!isAdded() || isCancelled()){
					return;
				}
				Message msg = mHandler.obtainMessage();
				if(info == null){
					msg.what = MSG_ERROR;
					msg.obj = getString(R.string.sockettimeout);
				}else if(info.getReply() != 0){
					msg.what = MSG_ERROR;
					msg.obj = getString(ErrorcodeMap.getErrorcode(info.getError().getErrorCode()));
				}else{
					msg.what = MSG_SUCCESS;
				}
				msg.sendToTarget();
			}
		}.execute();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks the code field when it loses focus, so the error shows inline before the user
		// submits.
		if(!hasFocus){
			TextView tv = (TextView)v;
			if(v.getId() == R.id.reset_verifycode){
				checkVerifyCode(tv);
			}
		}
	}
	
	/**
	 * Returns false and sets an inline error when the text is empty or shorter than 6 characters.
	 * Any text of 6 or more characters passes, whatever it contains.
	 */
	private boolean checkVerifyCode(TextView tv){
		int len = tv.getText().length();
		if(len == 0){
			tv.setError(getString(R.string.verifycodenull));
			return false;
		}else if(len < 6){
			tv.setError(getString(R.string.verifycodeerror));
			return false;
		}
		return true;
	}
	
	
	final void showInfo(String msg,int img){
		// Creates a dialog that can't be cancelled, either way, only when none is held yet.
		if(info == null){
			info = mActivity.getInfoDialog();
			info.setCancelable(false);
			info.setCanceledOnTouchOutside(false);
		}
		info.setMsg(msg);
		info.setImg(img);
		info.show();
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Goes through the same path as a dialog cancel, with a null dialog, to stop any running
		// task.
		onCancel(null);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(task != null){
			// Acts only on an unfinished task. Resend is enabled again only if the deadline has
			// passed; for example, resendTime 1060 checked at 1070 enables it, but checked at 1050
			// does not.
			if(task.getStatus() != AsyncTask.Status.FINISHED){
				task.cancel(true);
				mOk.setEnabled(true);
				if (resendTime <= System.currentTimeMillis()/1000) mResend.setEnabled(true);
			}
		}		
	}
}
