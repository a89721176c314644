/*
 * Lists the account's email and mobile number as focusable rows and starts a password reset from
 * whichever row is clicked. Clicking starts a background thread that asks AccountService either to
 * send a reset email or a verification code, then posts the outcome to mHandler. An email result
 * shows the highlighted address and then pops the back stack through "findpassword". A code result
 * swaps in CodeFragment, whose next action opens ResetPasswordByMobile with the resend deadline.
 * The arguments must hold a "contact" ContactInfo and a "name", and onDestroy interrupts the
 * thread still running.
 */
package com.zalmevik.hitv.hicloud.account.password;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.BaseActivity;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.customer.CodeFragment;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordByEmail extends Fragment implements
		View.OnClickListener, OnFocusChangeListener {
	private static final String TAG = "femail";
	BaseActivity mActivity;
	InfoDialog progress;
	InfoDialog info;
	ContactInfo mArgs;
	String name;
	private static final int MSG_ERROR = 0;
	private static final int MSG_EMAIL_SENT = 1;
	private Thread task;
	private static final int MSG_CODE_SENT = 2;
	private static final int MSG_FINISH = 4;
	private static final int MSG_DISMISS = 5;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment; the worker thread only posts messages here and all UI work happens
	 * in this method.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment is detached or the activity is finishing are
			// dropped, because getString and getFragmentManager need an attached fragment.
			if (!isAdded() || mActivity.isFinishing()) {
				return;
			}

			switch (msg.what) {
			case MSG_ERROR:
				progress.dismiss();
				showInfo(R.drawable.failed, (String) msg.obj);
				// The failure dialog closes itself after 2000 ms through MSG_DISMISS.
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				break;
			case MSG_DISMISS:
				info.dismiss();
				break;
			case MSG_CODE_SENT:
				progress.dismiss();
				showCodeSent(msg.arg1);
				break;
			case MSG_EMAIL_SENT:
				progress.dismiss();
				String email = mArgs.getEmail();
				String src = getString(R.string.password_success, email);
				int pos = src.indexOf(email);
				Spannable spannable = new SpannableString(src);
				spannable.setSpan(new AbsoluteSizeSpan(40), pos, pos
						+ email.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannable.setSpan(new ForegroundColorSpan(getResources()
						.getColor(R.color.common_red)), pos,
						pos + email.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				showInfo(R.drawable.success, spannable);
				// After 2000 ms MSG_FINISH closes the dialog and pops every entry up to and
				// including the one named "findpassword".
				mHandler.sendEmptyMessageDelayed(MSG_FINISH, 2000);
				break;
			case MSG_FINISH:
				info.dismiss();
				getFragmentManager().popBackStack("findpassword",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				break;
			}
		}
	};

	/**
	 * The dialog is created lazily on first use and reused afterwards; it is not cancelable, so it
	 * stays up until the timed dismiss message closes it.
	 */
	final void showInfo(int img, CharSequence msg) {
		if (null == info) {
			info = new InfoDialog(mActivity);
			info.setCancelable(false);
		}
		info.setImg(img);
		info.setMsg(msg);
		info.show();
	}

	/**
	 * time is the epoch second after which a new code may be requested; the listener captures it
	 * so that showSetPassword can forward it to the next screen.
	 */
	final void showCodeSent(final int time) {
		CodeFragment fragment = new CodeFragment();
		Bundle args = new Bundle();
		args.putString("number", mArgs.getMobilePhone());
		fragment.setArguments(args);

		fragment.setOnNext(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showSetPassword(time);
			}
		});
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		// Adding the transaction to the back stack lets back navigation return to this chooser.
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * The "name", "time" and "number" keys written here are the ones ResetPasswordByMobile reads
	 * in its onCreateView.
	 */
	final void showSetPassword(int time) {
		Fragment fragment = new ResetPasswordByMobile();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putInt("time", time);
		args.putString("number", mArgs.getMobilePhone());
		fragment.setArguments(args);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (BaseActivity) getActivity();
		progress = mActivity.getProgressDialog();
		Bundle data = getArguments();
		mArgs = (ContactInfo) data.getSerializable("contact");
		name = data.getString("name");
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.resetpassword_choose, container, false);
		// Rows are added in this order: verified email, then mobile, then unverified email, so a
		// verified address is offered ahead of the phone. The two email conditions exclude each
		// other, so the email row is added at most once.
		if (mArgs.getEmail().length() > 0 && mArgs.isEmailVerified()) {
			addEmailLayout(inflater, layout);
		}
		if (mArgs.getMobilePhone().length() > 0) {
			addMobileLayout(inflater, layout);
		}
		if (mArgs.getEmail().length() > 0 && !mArgs.isEmailVerified()) {
			addEmailLayout(inflater, layout);
		}
		layout.requestFocus();
		return layout;
	}

	private void addEmailLayout(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is true, so the row is appended to container and then looked up there by
		// its id.
		inflater.inflate(R.layout.findpassword_email, container, true);
		View layout = container.findViewById(R.id.reset_byemail);
		layout.setOnClickListener(this);
		layout.setOnFocusChangeListener(this);
		TextView tv = (TextView) layout.findViewById(R.id.reset_byemail_tv);
		String state = mArgs.isEmailVerified() ? getString(R.string.verified)
				: getString(R.string.noverify);
		tv.setText(mArgs.getEmail() + " " + state);
	}

	private void addMobileLayout(LayoutInflater inflater, ViewGroup container) {
		inflater.inflate(R.layout.findpassword_mobile, container, true);
		View layout = container.findViewById(R.id.reset_bymobile);
		layout.setOnClickListener(this);
		layout.setOnFocusChangeListener(this);
		TextView tv = (TextView) layout.findViewById(R.id.reset_bymobile_tv);
		String state = mArgs.isMobileVerified() ? getString(R.string.verified)
				: getString(R.string.noverify);
		tv.setText(mArgs.getMobilePhone() + " " + state);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each row must be a ViewGroup with at least two children; its focus state is copied to
		// their selected state so both children highlight together.
		ViewGroup layout = (ViewGroup) v;
		if (hasFocus) {
			layout.getChildAt(0).setSelected(true);
			layout.getChildAt(1).setSelected(true);
		} else {
			layout.getChildAt(0).setSelected(false);
			layout.getChildAt(1).setSelected(false);
		}
	}

	@Override
	public void onClick(final View v) {
		progress.setMsg(R.string.waiting);
		progress.show(true);
		// The id of the clicked row picks the service call. task always holds the latest thread,
		// which is the one onDestroy interrupts.
		task = new Thread() {
			public void run() {
				boolean isEmail = v.getId() == R.id.reset_byemail;
				AccountService service = Global.getAccountService();
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("accessToken", Global.getSignonInfo().getToken());
				data.put("loginName", name);
				ReplyInfo info = null;

				if (isEmail) {
					info = service.findPassword(data);
				} else {
					info = service.findPassswordCode(data);
				}

				// Thread.interrupted() is true if onDestroy interrupted the thread during the
				// network call; the result is then discarded without posting a message.
				if (!Thread.interrupted()) {
					Message msg = mHandler.obtainMessage();
					if (null == info) {
						msg.what = MSG_ERROR;
						msg.obj = getString(R.string.sockettimeout);
					} else if (info.getReply() != 0) {
						msg.what = MSG_ERROR;
						String errorcode = info.getError().getErrorCode();
						// ErrorcodeMap turns the server's error code into a string resource id for
						// the failure dialog.
						int strid = ErrorcodeMap.getErrorcode(errorcode);
						msg.obj = getString(strid);
					} else if (isEmail) {
						msg.what = MSG_EMAIL_SENT;
					} else {
						msg.what = MSG_CODE_SENT;
						// time in seconds after which a new code may be requested
						msg.arg1 = (int) (System.currentTimeMillis() / 1000) + 60;
					}
					msg.sendToTarget();
				}
			}
		};
		task.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a thread that is still alive is interrupted; the check at the end of run then
		// suppresses its message.
		if (null != task && task.isAlive()) {
			task.interrupt();
		}
	}
}
