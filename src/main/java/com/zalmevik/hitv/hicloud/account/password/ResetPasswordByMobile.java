/*
 * Collects the verification code sent to the phone plus a new password typed twice, and shows a
 * countdown on the resend button until another code may be requested. resendTime, in epoch
 * seconds, comes from the "time" argument, and MSG_TIME messages posted every second refresh the
 * countdown. Resend and confirm each run a ThreadTask against AccountService and post the result
 * to mHandler, which updates the dialogs and buttons. Success clears the cached customer info and
 * pops the back stack through "findpassword", and onDestroy cancels any unfinished task.
 */
package com.zalmevik.hitv.hicloud.account.password;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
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
import com.zalmevik.hitv.hicloud.account.util.StringUtils;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordByMobile extends Fragment implements
		View.OnClickListener, OnFocusChangeListener {
	private static final String TAG = "ResetPasswordByMobile";
	BaseActivity mActivity;
	Bundle mArgs;
	Button mOk;

	private Button mCancel;

	EditText mVerifyCode;
	EditText mNew;
	private EditText mConfirm;

	/**
	 * Epoch second at which resend becomes allowed; it starts from the "time" argument and is
	 * replaced on each MSG_CODE_SENT.
	 */
	int resendTime;

	Button mResend;

	AccountService service;

	private ThreadTask task;

	InfoDialog progress;
	InfoDialog info;

	String name;
	private static final int MSG_TIME = 0;
	private static final int MSG_FINISH = 2;
	private static final int MSG_DISMISS = 1;
	private static final int MSG_CODE_SENT = 3;
	private static final int MSG_SUCCESS = 4;
	private static final int MSG_ERROR = 5;
	/**
	 * MSG_ERROR_R marks a failure from the resend path and differs from MSG_ERROR only in also
	 * re-enabling the resend button.
	 */
	private static final int MSG_ERROR_R = 6;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isAdded() || mActivity.isFinishing()) {
				return;
			}

			switch (msg.what) {
			case MSG_TIME:
				// s is the number of seconds left. E.g. resendTime 1000060 at second 1000000 shows
				// "(60)" and reschedules; at s <= 0 the label loses its count, the button is
				// enabled again and the loop stops.
				int s = resendTime - (int) (System.currentTimeMillis() / 1000);
				if (s <= 0) {
					mResend.setText(getString(R.string.coderesend, ""));
					mResend.setEnabled(true);
					mResend.setFocusable(true);
				} else {
					mResend.setText(getString(R.string.coderesend, "(" + s
							+ ")"));
					mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
				}
				break;
			// Falls through on purpose: a resend failure re-enables resend and then gets the same
			// error handling as a confirm failure.
			case MSG_ERROR_R:
				mResend.setEnabled(true);
				// fall through
			case MSG_ERROR:
				mOk.setEnabled(true);
				progress.dismiss();
				showInfo((String) msg.obj, R.drawable.failed);
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				break;
			case MSG_DISMISS:
				info.dismiss();
				break;
			case MSG_CODE_SENT:
				progress.dismiss();
				// Starts a fresh countdown from the new deadline and disables the button, and also
				// makes it unfocusable, until MSG_TIME finds the time is up.
				resendTime = msg.arg1;
				int ss = resendTime - (int) (System.currentTimeMillis() / 1000);
				mResend.setText(getString(R.string.coderesend, "(" + ss + ")"));
				mResend.setEnabled(false);
				mResend.setFocusable(false);
				showInfo(getString(R.string.codesent, mArgs.getString("number")), R.drawable.success);
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
				break;
			case MSG_SUCCESS:
				showInfo(getString(R.string.setpassword_success), R.drawable.success);
				// The progress dialog stays visible here and is closed by MSG_FINISH 2000 ms
				// later.
				Global.setCustomerInfo(null);
				mHandler.sendEmptyMessageDelayed(MSG_FINISH, 2000);
				break;
			case MSG_FINISH:
				// The cancel button reuses this case, so leaving early takes the same back stack
				// pop as a successful reset.
				progress.dismiss();
				info.dismiss();
				getFragmentManager().popBackStack("findpassword",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (BaseActivity) getActivity();
		mArgs = getArguments();
		progress = mActivity.getProgressDialog();
		// info comes from the activity here; showInfo creates its own dialog only if this is null.
		info = mActivity.getInfoDialog();
		service = Global.getAccountService();
		View view = inflater.inflate(R.layout.resetpassword, container, false);
		mOk = (Button) view.findViewById(R.id.reset_sure);
		mCancel = (Button) view.findViewById(R.id.reset_cancel);
		mResend = (Button) view.findViewById(R.id.reset_resend);
		mVerifyCode = (EditText) view.findViewById(R.id.reset_verifycode);
		mNew = (EditText) view.findViewById(R.id.reset_newpass);
		mConfirm = (EditText) view.findViewById(R.id.reset_confirm);
		mOk.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mResend.setOnClickListener(this);
		mVerifyCode.setOnFocusChangeListener(this);
		mNew.setOnFocusChangeListener(this);
		mConfirm.setOnFocusChangeListener(this);
		name = mArgs.getString("name");
		resendTime = mArgs.getInt("time");
		int ss = resendTime - (int) (System.currentTimeMillis() / 1000);
		MyLog.d(TAG, "验证码时间:" + resendTime + ":" + ss);
		mResend.setText(getString(R.string.coderesend, "(" + ss + ")"));
		// The countdown starts right away from the passed deadline, with the first tick one second
		// from now.
		mHandler.sendEmptyMessageDelayed(MSG_TIME, 1000);
		view.requestFocus();
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reset_cancel) {
			mHandler.sendEmptyMessage(MSG_FINISH);
		} else if (id == R.id.reset_resend) {
			sendVerifyCode();
			// The resend button is disabled at once to block repeat requests; MSG_ERROR_R or the
			// end of the countdown enables it again.
			v.setEnabled(false);
		} else if (id == R.id.reset_sure) {
			resetPassword();
		}
	}

	private void sendVerifyCode() {
		progress.setMsg(R.string.waiting);
		progress.show(true);
		task = new ThreadTask() {
			@Override
			public void run() {
				HashMap<String, String> para = new HashMap<String, String>();
				para.put("accessToken", Global.getSignonInfo().getToken());
				para.put("loginName", name);
				ReplyInfo info = service.findPassswordCode(para);
				// A result that arrives after detach or after cancel in onDestroy is dropped,
				// since getString would fail on a detached fragment.
				if (!isAdded() || isCancelled()) {
					return;
				}
				Message msg = mHandler.obtainMessage();
				if (null == info) {
					msg.what = MSG_ERROR_R;
					msg.obj = getString(R.string.sockettimeout);
				} else if (info.getReply() != 0) {
					msg.what = MSG_ERROR_R;
					msg.obj = getString(ErrorcodeMap.getErrorcode(info
							.getError().getErrorCode()));
				} else {
					msg.what = MSG_CODE_SENT;
					// A successful request sets the next allowed resend 60 seconds from now.
					msg.arg1 = (int) (System.currentTimeMillis() / 1000) + 60;
				}
				msg.sendToTarget();
			}
		}.execute();
	}

	private void resetPassword() {
		if (!checkVerifyCode(mVerifyCode)) {
			return;
		}

		if (!checkPassword(mNew, mConfirm)) {
			// checkPassword reports a mismatch only when the other field is non-empty, so an empty
			// confirm box behind a filled new password would otherwise show no message.
			if (mConfirm.getText().length() == 0 && mNew.getText().length() > 0)
				mConfirm.setError(getString(R.string.passwordConfirmVal));
			return;
		}

		// This second call checks the confirm field's own length and characters.
		if (!checkPassword(mConfirm, mNew)) {
			return;
		}

		// OK stays disabled during the request to block duplicate submissions; MSG_ERROR enables
		// it again.
		mOk.setEnabled(false);
		progress.setMsg(R.string.waiting);
		progress.show(true);
		task = new ThreadTask() {
			@Override
			public void run() {
				HashMap<String, String> para = new HashMap<String, String>();
				para.put("accessToken", Global.getSignonInfo().getToken());
				para.put("loginName", name);
				para.put("newPwd", mNew.getText().toString());
				para.put("checkCode", mVerifyCode.getText().toString());
				ReplyInfo info = service.findPassswordByCode(para);
				if (!isAdded() || isCancelled()) {
					return;
				}
				Message msg = mHandler.obtainMessage();
				if (null == info) {
					msg.what = MSG_ERROR;
					msg.obj = getString(R.string.sockettimeout);
				} else if (info.getReply() != 0) {
					msg.what = MSG_ERROR;
					msg.obj = getString(ErrorcodeMap.getErrorcode(info
							.getError().getErrorCode()));
				} else {
					msg.what = MSG_SUCCESS;
				}
				msg.sendToTarget();
			}
		}.execute();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Fields are checked only when they lose focus. When a password passes, the two fields
		// match, so the stale error on the other field is cleared.
		if (hasFocus) {
			return;
		}
		TextView tv = (TextView) view;
		int id = view.getId();
		if (id == R.id.reset_verifycode) {
			checkVerifyCode(tv);
		} else if (id == R.id.reset_newpass) {
			if (checkPassword(tv, mConfirm)) {
				mConfirm.setError(null);
			}
		} else if (id == R.id.reset_confirm) {
			if (checkPassword(tv, mNew)) {
				mNew.setError(null);
			}
		}
	}

	private boolean checkVerifyCode(TextView tv) {
		int len = tv.getText().length();
		if (len == 0) {
			tv.setError(getString(R.string.verifycodenull));
			return false;
		}
		// Only emptiness and a minimum of 6 characters are checked; longer input or other
		// characters are left to the server.
		if (len < 6) {
			tv.setError(getString(R.string.verifycodeerror));
			return false;
		}
		return true;
	}

	private boolean checkPassword(TextView tv1, TextView tv2) {
		String p1 = tv1.getText().toString();
		String p2 = tv2.getText().toString();
		int len = p1.length();
		// Rules for tv1 are applied in order: length 6 to 15 inclusive, then
		// StringUtils.validatePassword, then equality with tv2; e.g. "abc12" has length 5 and gets
		// passwordVal.
		if (len < 6 || len > 15) {
			tv1.setError(getString(R.string.passwordVal));
			return false;
		}

		if (!StringUtils.validatePassword(p1)) {
			tv1.setError(getString(R.string.passwordSpecial));
			return false;
		}

		if (!p1.equals(p2)) {
			// The mismatch error is shown only once tv2 has text, so typing the first field does
			// not complain before the second is filled.
			if (p2.length() > 0) {
				tv1.setError(getString(R.string.passwordConfirmVal));
			}
			return false;
		}
		return true;
	}

	final void showInfo(String msg, int img) {
		// Creates a non-cancelable dialog as a fallback when none was obtained from the activity.
		if (null == info) {
			info = new InfoDialog(mActivity);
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
		// Unfinished tasks are cancelled; their run methods then see isCancelled() and post
		// nothing.
		if (null != task
				&& task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
}
