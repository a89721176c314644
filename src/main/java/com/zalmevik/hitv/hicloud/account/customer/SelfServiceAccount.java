/*
 * Shows and edits the signed-in customer's account profile inside one activity that hosts
 * fragments in a single container. The AccountInfo fragment fetches the profile on a background
 * ThreadTask and posts results to its main-thread Handler. The Handler fills the form, shows
 * result dialogs and closes the activity. Fields are checked locally when they lose focus, and
 * nickname, mobile and email are also checked remotely by a CheckThread. Save sends the whole
 * form. The verify buttons either request verification directly or first save a changed email or
 * mobile through a confirmation fragment. The shared data field holds the last fetched profile and
 * decides each verify label's state.
 */
package com.zalmevik.hitv.hicloud.account.customer;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.BaseActivity;
import com.zalmevik.hitv.hicloud.account.activity.CommonActivity;
import com.zalmevik.hitv.hicloud.account.adapter.HeadAdapter;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.common.ThreadTask;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.account.util.StringUtils;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.HashMap;
import java.util.List;

public class SelfServiceAccount extends BaseActivity {
	private static final String TAG = "SelfServiceAccount";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden on entry so the form opens without the input method
		// covering it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.common_fragment);
		// The container starts with the account form. Later pages, such as the code-sent and
		// save-confirm fragments, replace it in R.id.container and are pushed on the back stack.
		Fragment f = new AccountInfo();
		getFragmentManager().beginTransaction().replace(R.id.container, f)
				.commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change closes the screen instead of recreating the fragment with its
		// form state.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// The 0 key is a logout shortcut only while the back stack is empty, that is while the
			// account form itself is showing. On a pushed page the key falls through to the
			// default handling.
			if (KeyEvent.KEYCODE_0 == keyCode
					&& getFragmentManager().getBackStackEntryCount() == 0) {
				startActivity(new Intent(this, CommonActivity.class).putExtra(
						CommonActivity.PAGE_KEY, CommonActivity.PAGE_LOGOUT));
				finish();
				MyLog.i(TAG, "Logout");
				handled = true;
			}
		}
		// Keys not consumed above go to BaseActivity, so back and other keys keep their normal
		// behaviour.
		if (!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	/**
	 * Form fragment that registers itself as the click and focus listener for its fields and
	 * buttons, and runs every network call off the main thread.
	 */
	public static class AccountInfo extends Fragment implements View.OnClickListener,
			View.OnFocusChangeListener, AdapterView.OnItemClickListener {
		private TextView mUser;
		EditText mName;
		EditText mNick;
		EditText mEmail;
		EditText mMobilePhone;
		EditText mPhone2;
		EditText mPhone3;
		EditText mId;
		TextView mEmailVerify;
		TextView mMobileVerify;
		private Button mPassret, mLogout;
		/**
		 * Last profile fetched from the service. It is written from background threads (init and
		 * the refresh after a save) and read on the main thread. A reply of 0 marks a valid
		 * profile, and most checks test that before trusting its fields.
		 */
		CustomerInfo data;
		private PicList picList;
		Dialog mHeads;
		HeadAdapter adapter;
		/**
		 * List handed to HeadAdapter when the picture grid is first filled.
		 */
		List bitmaps;
		/**
		 * Result dialog on screen. MESSAGE_DISMISS and MESSAGE_DISMISS_INFO dismiss it, clear the
		 * reference and close the activity.
		 */
		InfoDialog dialog;
		/**
		 * Waiting dialog. showProgress replaces any earlier one, and cancelling it cancels the
		 * current task.
		 */
		InfoDialog progressDialog;
		/**
		 * Most recent background job. Only one is tracked, so starting another replaces the
		 * reference used for cancelling.
		 */
		ThreadTask task;
		AccountService mService;
		BaseActivity mActivity;
		
		/**
		 * Field type codes passed to CheckThread, confirmSave and verifyData, and carried in
		 * Message.arg1 for MESSAGE_SAVED.
		 */
		private static final int type_nick = 0;
		private static final int type_email = 1;
		private static final int type_mobile = 2;

		/**
		 * Compared with data.getRegisterType(). The matching field becomes the title text and may
		 * not be left empty.
		 */
		private static final int register_type_name = 0;
		private static final int register_type_mobile = 1;
		private static final int register_type_email = 2;
		
		/**
		 * Modes for setStatus on the verify labels: hidden, shown as already verified, or shown as
		 * a clickable verify button.
		 */
		private static final int flag_invisible = 1;
		private static final int flag_disable = 2;
		private static final int flag_enable = 3;
		/**
		 * Handler message codes. MESSAGE_UPDATE is 0, which is also the what of a Message obtained
		 * without a code.
		 */
		private static final int MESSAGE_SUCCESS = 2;
		private static final int MESSAGE_UPDATE = 0;
		private static final int MESSAGE_ERROR = 1;
		private static final int MESSAGE_DISMISS = 3;
		private static final int MESSAGE_DISMISS_INFO = 4;
		private static final int MESSAGE_NICKERRO = 5;
		private static final int MESSAGE_EMAILERRO = 6;
		private static final int MESSAGE_UPDATE_PIC = 7;
		private static final int MESSAGE_ADD_PIC = 8;
		private static final int MESSAGE_MOBILEERRO = 9;
		private static final int MESSAGE_SAVED = 10;
		private static final int MESSAGE_EMAIL_VERIFIED = 11;
		private static final int MESSAGE_CODE_SENT = 12;
		/**
		 * Guard against a double Save. It is cleared when the save job starts and set again at the
		 * end of its run. It is volatile because the worker thread writes it.
		 */
		volatile boolean tag = true;
		
		/**
		 * Created on the main thread with that thread's looper, so all view and dialog work from
		 * background jobs goes through this handler.
		 */
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Messages arriving after the fragment is detached or while the activity finishes
				// are dropped, so no dialog is shown on a closing window.
				if (!isAdded() || mActivity.isFinishing())
					return;

				switch (msg.what) {
				case MESSAGE_UPDATE:
					if (progressDialog != null)
						progressDialog.dismiss();
					// Fills the form only for a successful profile. Otherwise msg.obj is shown as
					// the failure text, and the activity closes after 2 s.
					if (data != null && data.getReply() == 0)
						updateView();
					else {
						dialog = new InfoDialog(mActivity);
						dialog.setImg(R.drawable.failed);
						dialog.setMsg((String) msg.obj);
						dialog.show();
						mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS, 2000);
					}
					break;
				case MESSAGE_ERROR:
					if (progressDialog != null)
						progressDialog.dismiss();
					dialog = new InfoDialog(mActivity);
					dialog.setImg(R.drawable.failed);
					dialog.setMsg((String) msg.obj);
					dialog.show();
					// An error shows its text for 2 s, then MESSAGE_DISMISS_INFO closes the
					// activity.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_INFO, 2000);
					break;
				case MESSAGE_SUCCESS:
					if (progressDialog != null)
						progressDialog.dismiss();
					// After a successful save the profile is fetched again off the main thread, so
					// Global holds the saved values. The dialog does not wait for this fetch.
					new Thread(new Runnable() {

						@Override
						public void run() {
							data = mService
									.getCustomerInfo(Global.getSignonInfo()
											.getToken());
							Global.setCustomerInfo(data);
						}

					}).start();
					dialog = new InfoDialog(mActivity);
					dialog.setImg(R.drawable.success);
					dialog.setMsg(R.string.account_succ);
					dialog.show();
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS, 2000);
					// The broadcast carries the login name so other components can refresh the
					// shown account. This screen itself closes 2 s later.
					Intent intent = new Intent("com.zalmevik.hitv.hicloud.account.UPDATE_PIC");
					intent.putExtra("Name", Global.getLoginName());
					mActivity.sendBroadcast(intent);
					break;
				case MESSAGE_DISMISS:
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					mActivity.finish();
					break;
				case MESSAGE_DISMISS_INFO:
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					mActivity.finish();
					break;
				case MESSAGE_NICKERRO:
					mNick.setError((String) msg.obj);
					break;
				case MESSAGE_EMAILERRO:
					mEmail.setError((String) msg.obj);
					break;
				case MESSAGE_SAVED:
					MyLog.d(TAG, "verify data saved:"+msg.obj);
					// The saved value is copied into data only when a valid profile exists. After
					// that, the text watchers and onClick see the field as unchanged.
					if (data!=null && data.getReply() == 0) {
						// arg1 carries the field type. Only the email field is rewritten here.
						switch (msg.arg1) {
						case type_email:
							data.setEmail((String)msg.obj);
							mEmail.setText((String)msg.obj);
							mEmail.setSelection(mEmail.getText().length());
							break;
						case type_mobile:
							data.setMobilePhone((String)msg.obj);
							break;
						}
					}
					
					// Saving does not verify by itself, so the saved value goes straight to
					// verifyData with the same type.
					verifyData(msg.arg1, (String)msg.obj);
					break;
				case MESSAGE_EMAIL_VERIFIED:
					// progressDialog was set by the showProgress call in verifyData.
					progressDialog.dismiss();
					String email = (String) msg.obj;
					String str = getString(R.string.emailsend, email);
					// The email is located inside the formatted text so that only that substring
					// gets the 42 px size and red colour. For example, an address of 6 characters
					// found at index 10 is styled from 10 to 16.
					int start = str.indexOf(email);
					SpannableString word = new SpannableString(str);
					word.setSpan(new AbsoluteSizeSpan(42), start, start+email.length(), 
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					
					word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), start, start+email.length(), 
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					dialog = new InfoDialog(mActivity);
					dialog.setMsg(word);
					dialog.setImg(R.drawable.success);
					dialog.show();
					// The email-sent dialog stays 6 s, longer than the 2 s used for other results,
					// before the activity closes.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_INFO, 6000);
					break;
				case MESSAGE_CODE_SENT:
					MyLog.v("YSD", "MESSAGE_CODE_SENT");
					progressDialog.dismiss();
					// arg1 is the resend deadline in epoch seconds set by verifyData; obj is the
					// mobile number.
					showCodeSent(msg.arg1, (String) msg.obj);
					break;
				case MESSAGE_ADD_PIC:
						// The grid adapter is built once, from the layout inside mHeads, on the
						// first picture message. Later messages only refresh it.
						if (adapter == null) {
							GridView grid = (GridView) mHeads
									.findViewById(R.id.pics_grid);
							adapter = new HeadAdapter(mActivity);
							adapter.setList(bitmaps);
							grid.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					break;
				case MESSAGE_MOBILEERRO:
					mMobilePhone.setError((String) msg.obj);
					break;
				default:
					break;
				}
			}

		};
	private Button mSave;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflates the form and wires every field and button to this fragment's listeners. It
			// sets mService before init starts the profile fetch, because the worker thread uses
			// it.
			View root = inflater.inflate(R.layout.selfservice_account,
					container, false);
			mActivity = (BaseActivity) getActivity();
			
			mUser = (TextView) root.findViewById(R.id.textView1);
			mName = (EditText) root.findViewById(R.id.name_editText1);
			mNick = (EditText) root.findViewById(R.id.nickname_editText1);
			mNick.setOnFocusChangeListener(this);
			mPhone2 = (EditText) root.findViewById(R.id.phone_editText2);
			mPhone2.setOnFocusChangeListener(this);
			mPhone3 = (EditText) root.findViewById(R.id.phone_editText3);
			mPhone3.setOnFocusChangeListener(this);
			mMobilePhone = (EditText) root.findViewById(R.id.mobile_editText1);
			mMobilePhone.setOnFocusChangeListener(this);
			// Updates the mobile verify label while typing. With 10 digits the label is hidden. At
			// 11 digits starting with 1, the label shows: verified if the number equals a verified
			// saved number, otherwise as an enabled button.
			mMobilePhone.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					int mobileLen = s.length();
					String mobileStr = s.toString();
					if (mobileLen >= 11 && mobileStr.startsWith("1")) {
						if (data != null && mobileStr.equals(data.getMobilePhone())) {
							if (data.isMobileVerified())
							setStatus(mMobileVerify, flag_disable);
							else 
								setStatus(mMobileVerify, flag_enable);
						} else if (mobileLen == 11) {
							setStatus(mMobileVerify, flag_enable);
						}
					} else
						setStatus(mMobileVerify, flag_invisible);
				}
			});
			mEmail = (EditText) root.findViewById(R.id.email_editText1);
			mEmail.setOnFocusChangeListener(this);
			// Same scheme for email, using StringUtils.isEmail and a minimum of 5 characters. Any
			// new valid address enables the verify button.
			mEmail.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					int len = s.length();
					String str = s.toString();
					if (len >= 5 && StringUtils.isEmail(str)) {
						if (data != null && str.equals(data.getEmail())) {
							if (data.isEmailVerified())
								setStatus(mEmailVerify, flag_disable);
							else
								setStatus(mEmailVerify, flag_enable);
						} else {
							setStatus(mEmailVerify, flag_enable);
						}
					} else
						setStatus(mEmailVerify, flag_invisible);
				}
			});
			mId = (EditText) root.findViewById(R.id.id_editText1);
			mId.setOnFocusChangeListener(this);
			mSave = (Button) root.findViewById(R.id.account_ok);
			mSave.setOnClickListener(this);
			mPassret = (Button) root.findViewById(R.id.account_passret);
			mPassret.setOnClickListener(this);
			mLogout = (Button) root.findViewById(R.id.account_logout);
			mLogout.setOnClickListener(this);
			mMobileVerify = (TextView) root.findViewById(R.id.account_phone_verify);
			mMobileVerify.setOnClickListener(this);
			mEmailVerify = (TextView) root.findViewById(R.id.account_email_verify);
			mEmailVerify.setOnClickListener(this);
			mService = Global.getAccountService();
			init();
			// Focus goes to the root so no field holds focus at start. Validation in onFocusChange
			// runs only when a field later loses focus.
			root.requestFocus();
			return root;
		}
		
		private void init() {
			// Without a network the error path is taken at once: the timeout text is shown and the
			// activity closes after 2 s.
			if (!NetworkUtil.isNetWorkAvailable(mActivity)) {
				Message msg = mHandler.obtainMessage(MESSAGE_ERROR);
				msg.obj = getString(R.string.sockettimeout);
				mHandler.sendMessage(msg);
				return;
			}
			showProgress(getString(R.string.waiting));
			task = new ThreadTask() {
				
				@Override
				public void run() {
					data = mService
							.getCustomerInfo(Global.getSignonInfo().getToken());
					// The fetch can outlast the fragment. Once the fragment is detached the result
					// is discarded before Global is updated.
					if (!isAdded())
						return;
					Global.setCustomerInfo(data);
					// Success sends MESSAGE_UPDATE without obj. A failure carries its text: the
					// timeout string for a null reply, otherwise the string mapped from the server
					// error code.
					if (data != null && data.getReply() == 0) {
						mHandler.sendEmptyMessage(MESSAGE_UPDATE);// 更新显示页面
					} else {
						Message msg = mHandler.obtainMessage(MESSAGE_ERROR);
						if (data == null)
							msg.obj = getString(R.string.sockettimeout);
						else {
							msg.obj = getString(ErrorcodeMap
									.getErrorcode(data.getError().getErrorCode()));
							MyLog.e(TAG, "获取用户信息失败>>>"
									+ data.getError().getErrorCode() + ":"
									+ data.getError().getErrorName());
						}
						mHandler.sendMessage(msg);
					}
				}
			}.start();
		}

		/**
		 * Keeps at most one progress dialog referenced. It can be cancelled with back but not by
		 * touching outside, and cancelling it cancels the current task if that task has not
		 * finished.
		 */
		final void showProgress(String msg) {
			if (progressDialog != null)
				progressDialog.dismiss();
			progressDialog = new InfoDialog(mActivity);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if (task!=null && task.getStatus() != AsyncTask.Status.FINISHED)
						task.cancel(true);
				}
			});
			progressDialog.setMsg(msg);
			progressDialog.show(true);
		}

		/**
		 * Copies data into the form, so callers first check that data is non-null with reply 0.
		 * After each setText the cursor is moved to the end of the text.
		 */
		final void updateView() {
			// The title shows the mobile number, the email or the login name, depending on the
			// register type.
			if (data.getRegisterType().intValue() == register_type_mobile)
				mUser.setText(data.getMobilePhone());
			else if (data.getRegisterType().intValue() == register_type_email)
				mUser.setText(data.getEmail());
			else
				mUser.setText(data.getLoginName());
			mName.setText(data.getName());
			mName.setSelection(mName.getText().length());
			mNick.setText(data.getNickName());
			mNick.setSelection(mNick.getText().length());
			mMobilePhone.setText(data.getMobilePhone());
			mMobilePhone.setSelection(mMobilePhone.getText().length());
			
			// A verify label starts hidden for an empty value, shown as verified if the profile
			// says so, and as a verify button otherwise.
			if (TextUtils.isEmpty(data.getMobilePhone()))
				setStatus(mMobileVerify, flag_invisible);
			else if (data.isMobileVerified())
				setStatus(mMobileVerify, flag_disable);
			else
				setStatus(mMobileVerify, flag_enable);
			
			mEmail.setText(data.getEmail());
			mEmail.setSelection(mEmail.getText().length());
			if (TextUtils.isEmpty(data.getEmail())) {
				setStatus(mEmailVerify, flag_invisible);
			} else if (data.isEmailVerified()) {
				setStatus(mEmailVerify, flag_disable);
			} else {
				setStatus(mEmailVerify, flag_enable);
			}
			
			// Only idType 1 numbers are shown, matching the idType "1" that Save always sends.
			if (data.getIdType() == 1) {
				mId.setText(data.getIdNumber());
				mId.setSelection(mId.getText().length());
			}
			// The landline is stored as an optional area code and a number joined by "-".
			// "5551234" goes wholly to mPhone2. "010-5551234" puts 010 in mPhone3 and the rest in
			// mPhone2. "5551234-12" keeps only "5551234", because its first part is over 4
			// characters. With three parts the third is dropped, and four or more parts fill
			// nothing.
			String phone = data.getPhoneNumber();
			if (!TextUtils.isEmpty(phone)) {
				String[] arr = phone.split("-");
				switch (arr.length) {
				case 1:
					mPhone2.setText(phone);
					break;
				case 2:
					if (arr[0].length() > 4) {
						mPhone2.setText(arr[0]);
					} else {
						mPhone3.setText(arr[0]);
						mPhone2.setText(arr[1]);
					}
					break;
				case 3:
					mPhone3.setText(arr[0]);
					mPhone2.setText(arr[1]);
					break;
				default:
					break;
				}
				mPhone3.setSelection(mPhone3.getText().length());
				mPhone2.setSelection(mPhone2.getText().length());
			}
		}

		/**
		 * flag_disable shows the "verified" text as a transparent label that cannot take focus.
		 * flag_enable turns the label into a focusable button with the common button look.
		 * flag_invisible hides it but keeps its layout space. Any other flag leaves the view
		 * unchanged.
		 */
		final void setStatus(TextView v, int flag) {
			switch (flag) {
			case flag_invisible:
				v.setVisibility(View.INVISIBLE);
				v.setEnabled(false);
				break;
			case flag_disable:
				v.setVisibility(View.VISIBLE);
				v.setEnabled(false);
				v.setPadding(0, 2, 0, 0);
				v.setText(R.string.verified);
				v.setFocusable(false);
				v.setTextColor(Color.rgb(154, 49, 31));
				v.setBackgroundColor(Color.TRANSPARENT);
				break;
			case flag_enable:
				v.setVisibility(View.VISIBLE);
				v.setEnabled(true);
				v.setText(R.string.verify);
				v.setFocusable(true);
				v.setPadding(0, 2, 0, 0);
		        v.setTextColor(getResources().getColorStateList(R.color.button_textcolor));
		        v.setBackgroundResource(R.drawable.commonbutton);
				break;
			}
		}

		/**
		 * Runs when a field loses focus. It only sets error hints and verify states, and starts a
		 * remote CheckThread for nickname, mobile or email values that pass the local checks.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				return;
			if (v.equals(mName)) {
				if (mName.getText().toString().trim().length() == 0)
					mName.setError(getString(R.string.account_usercantnull));
			} else if (v.equals(mNick)) {
				// The nickname limit counts bytes in the platform default charset, UTF-8 on
				// Android. A 10-character CJK nickname is 30 bytes and passes; 11 such characters
				// fail.
				byte[] nick = mNick.getText().toString().getBytes();
				if (nick == null || nick.length > 30 || nick.length < 3)
					mNick.setError(getString(R.string.account_nickcantnull));
				else {
					CheckThread t = new CheckThread(this, type_nick);
					t.start();
				}
			} else if (v.equals(mPhone3)) {
				// The area code must be empty or at least 3 characters long.
				if (mPhone3.getText().length() > 0
						&& mPhone3.getText().length() < 3)
					mPhone3.setError(getString(R.string.account_phonelen1));
			} else if (v.equals(mPhone2)) {
				// The local number must be empty or at least 7 characters long.
				if (mPhone2.getText().length() > 0
						&& mPhone2.getText().length() < 7)
					mPhone2.setError(getString(R.string.account_phonelen2));
			} else if (v.equals(mMobilePhone)) {
				String mobileStr = mMobilePhone.getText().toString();
				int mobileLen = mobileStr.length();
				// The mobile number may be empty unless the account registered by mobile. A
				// non-empty value needs at least 11 characters and a leading 1. An unchanged value
				// only restores its label. A new value of exactly 11 characters enables verify and
				// is checked remotely.
				if (mobileLen == 0 && data != null && data.getReply()==0 && data.getRegisterType().intValue() == register_type_mobile) {
					mMobilePhone.setError(getString(R.string.account_mobile_notnull));
					setStatus(mMobileVerify, flag_invisible);
				} else if (mobileLen > 0 && (mobileLen < 11 || !mobileStr.startsWith("1"))) {
					mMobilePhone
							.setError(getString(R.string.account_phonerecharge_phonelimit));
					setStatus(mMobileVerify, flag_invisible);
				} else if (mobileLen > 0 && data != null && mobileStr.equals(data.getMobilePhone())) {
					if (data.isMobileVerified()) {
						setStatus(mMobileVerify, flag_disable);
					} else setStatus(mMobileVerify, flag_enable);
				} else if (mobileLen == 11) {
					setStatus(mMobileVerify, flag_enable);
					CheckThread t = new CheckThread(this,	type_mobile);
					t.start();
				}
			} else if (v.equals(mEmail)) {
				String str = mEmail.getText().toString();
				int len = str.length();
				// Email follows the same pattern. A changed valid address only starts a remote
				// check, because the text watcher has already set its label.
				if (len == 0 && data != null && data.getReply()==0 && data.getRegisterType().intValue() == register_type_email) {
					mEmail.setError(getString(R.string.email_notnull));
					setStatus(mEmailVerify, flag_invisible);
				} else if (len > 0 && !StringUtils.isEmail(str)) {
					mEmail.setError(getString(R.string.emailFormatVal));
				} else if (len > 0 && data != null && str.equals(data.getEmail())) {	// 未修改
					if (data.isEmailVerified())
						setStatus(mEmailVerify, flag_disable);//已校验
					else 
						setStatus(mEmailVerify, flag_enable);//未校验
				} else if (len > 0) {
						CheckThread t = new CheckThread(this, type_email);
						t.start();
				}
			} else if (v.equals(mId)) {
				// The ID number must be empty, 15 or 18 characters long.
				if (mId.getText().length() != 15 && mId.getText().length() != 18 && mId.getText().length() != 0)
					mId.setError(getString(R.string.account_idval));
			}

		}

		
		/**
		 * Latest CheckThread. Each new check interrupts the previous one when it starts running,
		 * and onDestroy interrupts the last one.
		 */
		Thread checkTask;
		
		
		@Override
		public void onClick(View v) {
			// Password change and logout hand over to CommonActivity and close this one. A verify
			// button verifies an unchanged value directly. A changed value goes through
			// confirmSave first, so the server holds it before verification is requested.
			if (v == mPassret) {
				startActivity(new Intent(mActivity, CommonActivity.class).putExtra(CommonActivity.PAGE_KEY, CommonActivity.PAGE_MODIFYPASS));
				mActivity.finish();
				return;
			} else if (v == mLogout) {
				// logout leaves the screen without the save checks below
				startActivity(new Intent(mActivity, CommonActivity.class).putExtra(CommonActivity.PAGE_KEY, CommonActivity.PAGE_LOGOUT));
				mActivity.finish();
				return;
			} else if (v.equals(mMobileVerify)) {
				String mobilePhone = mMobilePhone.getText().toString();
				if (data != null && data.getReply() == 0 && mobilePhone.equals(data.getMobilePhone())) {
					verifyData(type_mobile, mobilePhone);
				} else 
					confirmSave(type_mobile, mobilePhone);
				return;
			} else if (v.equals(mEmailVerify)) {
				String email = mEmail.getText().toString();
				if (data != null &&  data.getReply() == 0 && email.equals(data.getEmail())) {
					verifyData(type_email, email);
				} else
					confirmSave(type_email, email);
				return;
			} else if (!v.equals(mSave))
				return;

			// Save validates in a fixed order and stops at the first failure, marking only that
			// field. For example, a 2-byte nickname blocks every later check.
			byte[] nick = mNick.getText().toString().getBytes();
			String eml = mEmail.getText().toString().trim();
			int emailLen = eml.length();
			String mobileStr = mMobilePhone.getText().toString().trim();
			int mobileLen = mobileStr.length();
			if (nick == null || nick.length > 30 || nick.length < 3)
				mNick.setError(getString(R.string.account_nickcantnull));
			else if (mName.getText().toString().trim().length() == 0)
				mName.setError(getString(R.string.account_usercantnull));
			else if (mPhone2.getText().length() > 0 && mPhone2.getText().length() < 7)
				mPhone2.setError(getString(R.string.account_phonelen2));
			else if (mPhone3.getText().length() > 0
					&& mPhone3.getText().length() < 3)
				mPhone3.setError(getString(R.string.account_phonelen1));
			else if (mPhone3.getText().length() > 0 && mPhone2.getText().length() < 7)
				mPhone2.setError(getString(R.string.account_phonelen2));
			else if (mobileLen == 0 && data != null && data.getReply()==0 && data.getRegisterType().intValue() == register_type_mobile) {
				mMobilePhone.setError(getString(R.string.account_mobile_notnull));
			} else if (mobileLen != 0 && (mobileLen < 11 || !mobileStr.startsWith("1"))) {
				mMobilePhone.setError(getString(R.string.account_phonerecharge_phonelimit));
			} else if (emailLen == 0 && data != null && data.getReply()==0 && data.getRegisterType().intValue() == register_type_email) {
				mEmail.setError(getString(R.string.email_notnull));
			} else if (emailLen > 0 && !StringUtils.isEmail(eml)) {
				mEmail.setError(getString(R.string.emailFormatVal));
			} else if (mId.getText().length() != 15 && mId.getText().length() != 18 && mId.getText().length() != 0)
				mId.setError(getString(R.string.account_idval));
			else {
				// Only one save runs at a time; extra clicks while tag is false do nothing.
				if (tag) {
					tag = false;
					showProgress(getString(R.string.waiting));
					task = new ThreadTask() {
						
						@Override
						public void run() {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("accessToken", Global.getSignonInfo().getToken());
							map.put("nickName", mNick.getText().toString().trim());
							map.put("name", mName.getText().toString().trim());
							// The phone is sent as "area-number" or as the number alone. An area
							// code without a number cannot reach here because of the checks above.
							if (mPhone2.getText().length() > 0) {
								String temp = "";
								if (mPhone3.getText().length() > 0)
									temp = mPhone3.getText().toString().trim() + "-";
								map.put("phone", temp +	mPhone2.getText().toString().trim());
							} else 
								map.put("phone", "");
							map.put("mobilePhone", mMobilePhone.getText().toString().trim());
							map.put("email", mEmail.getText().toString().trim());
							map.put("idType","1");
							map.put("idNumber", mId.getText().toString().trim());
							// The full form goes in one update call. A null reply is reported with
							// the timeout text, and a non-zero reply with the mapped error text.
							ReplyInfo info = mService.updateCustomerInfo(map);
							if (!isAdded())
								return;
							Message msg = mHandler.obtainMessage();
							if (info == null) {
								msg.what = MESSAGE_ERROR;
								msg.obj = getString(R.string.sockettimeout);
							} else if (info.getReply() != 0) {
								msg.what = MESSAGE_ERROR;
								msg.obj = getString(ErrorcodeMap.getErrorcode(info
										.getError().getErrorCode()));
								MyLog.e(TAG, ">>更新用户信息错误:"
										+ info.getError().getErrorCode());
							} else {
								msg.what = MESSAGE_SUCCESS;
							}
							mHandler.sendMessage(msg);
							tag = true;
						}
					}.start();
				}
			}
		}

		/**
		 * Asks the service to send a verification for the value the server already holds. No value
		 * is passed to the service; msg is only echoed back in the result message.
		 */
		final void verifyData(final int type, final String msg) {
			showProgress(getString(R.string.waiting));
			task = new ThreadTask() {
				
				@Override
				public void run() {
					ReplyInfo info;
					if (type == type_email)
						info = mService.verifyEmail();
					else 
						info = mService.verifyMobileCode();
					if (!isAdded() || isCancelled())
						return;
					Message m1 = mHandler.obtainMessage();
					if (info == null){
						m1.what = MESSAGE_ERROR;
						m1.obj = getString(R.string.sockettimeout);
					} else {
						// Only reply 1 counts as a failure here; any other reply is treated as
						// success.
						if (info.getReply() == 1) {
							m1.what = MESSAGE_ERROR;
							m1.obj = getString(ErrorcodeMap.getErrorcode(info.getError().getErrorCode()));
						} else {
							if (type == type_email)
								m1.what = MESSAGE_EMAIL_VERIFIED;
							else {
								m1.what = MESSAGE_CODE_SENT;
								// The resend deadline is the current epoch second plus 60, carried
								// in arg1. At 1000 s, for example, it is 1060.
								m1.arg1 = (int) (System.currentTimeMillis()/1000) + 60;
							}
							m1.obj = msg;
						}
					}
					m1.sendToTarget();
				}
			}.start();
		}
		
		/**
		 * Pushes CodeFragment onto the back stack. Its next button replaces it with
		 * VerifyMobileFragment, passing the deadline and the number and adding no new back-stack
		 * entry.
		 */
		final void showCodeSent(final int time, final String number) {
			final CodeFragment fragment = new CodeFragment();
			Bundle b = new Bundle();
			b.putString("number", number);
			fragment.setArguments(b);
			fragment.setOnNext(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			        Fragment next = new VerifyMobileFragment();
					Bundle temp = new Bundle();
					temp.putInt("time", time);
					temp.putString("number", number);
					next.setArguments(temp);
					FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
			        ft.replace(R.id.container, next);
			        ft.commit();
				}
			});
			
			FragmentTransaction ft = getFragmentManager().beginTransaction();
	        ft.replace(R.id.container, fragment);
	        ft.addToBackStack(null);
	        ft.commit();
		}
		
		/**
		 * Shows a SaveFragment asking to confirm the new email or mobile, with the value in red at
		 * 40 px. Confirming saves only that field with the token and, on success, posts
		 * MESSAGE_SAVED so verification follows. Cancelling pops the page at once.
		 */
		private void confirmSave(final int type, final String msg) {
				String message = getString(type == type_email?R.string.emailchange:R.string.mobilechange, msg);
				int start = message.indexOf(msg);
				SpannableString word = new SpannableString(message);
				word.setSpan(new AbsoluteSizeSpan(40), start, start+msg.length(), 
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), start, start+msg.length(), 
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				SaveFragment sf = new SaveFragment(word);
				sf.setPositiveButton(new View.OnClickListener() {

					public void onClick(View v) {
						// The confirm page is popped first so the form is back in the container
						// before the progress dialog and result messages appear.
						getFragmentManager().popBackStack();
						showProgress(getString(R.string.waiting));
						task = new ThreadTask() {
							@Override
							public void run() {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("accessToken", Global.getSignonInfo().getToken());
								switch (type) {
								case type_email:
									map.put("email", msg);
									break;
								case type_mobile:
									map.put("mobilePhone", msg);
									break;
								}
								ReplyInfo info = mService.updateCustomerInfo(map);
								// Cancelling the progress dialog cancels this task, and its result
								// is then dropped.
								if (!isAdded() || isCancelled())
										return;
								Message m1 = mHandler.obtainMessage();
									if (info == null) {
										if (NetworkUtil.isNetWorkAvailable(mActivity)) {
											m1.what = MESSAGE_ERROR;
											m1.obj = getString(R.string.sockettimeout);
										}
									} else if (info.getReply() == 1) {
										m1.what = MESSAGE_ERROR;
										m1.obj = getString(ErrorcodeMap.getErrorcode(info.getError().getErrorCode()));
									} else {
										m1.what = MESSAGE_SAVED;
										m1.arg1 = type;
										m1.obj = msg;
									}
								m1.sendToTarget();
							}
						}.start();
					}
				});
				sf.setNegativeButton(new View.OnClickListener() {
					
					public void onClick(View v) {
						getFragmentManager().popBackStackImmediate();
					}
				});
				
				// Added to the back stack so that popping returns to the form.
				getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, sf).commit();
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}

		/**
		 * Cancels an unfinished ThreadTask and interrupts the last CheckThread, so their results
		 * are not acted on after the fragment goes away.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			if (task!=null && task.getStatus() != AsyncTask.Status.FINISHED)
				task.cancel(true);
			if (checkTask != null && checkTask.isAlive()) {
				MyLog.d(TAG, "inteerrupt:"+checkTask.getId());
				checkTask.interrupt();
			}
		}

		/**
		 * Static nested thread with an explicit AccountInfo reference. It validates one field on
		 * the server and routes known error codes to that field's error hint.
		 */
		static class CheckThread extends Thread {
			private int type;
			final AccountInfo accountInfo;
			CheckThread(AccountInfo accountInfo, int type){
				this.accountInfo = accountInfo;
				this.type = type;
			}

			@Override
			public void run() {
				
				// Registers itself as the current check, interrupting an earlier check that is
				// still running.
				if (accountInfo.checkTask != null && accountInfo.checkTask.isAlive())
					accountInfo.checkTask.interrupt();
				accountInfo.checkTask = this;
				ReplyInfo info = null;
				SignonInfo signonInfo = Global.getSignonInfo();
				// Without a valid sign-on no request is made and info stays null, so nothing is
				// posted.
				if (signonInfo!=null && signonInfo.getReply()==0) {
				HashMap<String, Object> p = new HashMap<String, Object>();
				p.put("accessToken", signonInfo.getToken());
				
				switch (type) {
				case type_mobile:
					p.put("mobilePhone", accountInfo.mMobilePhone.getText().toString());
					p.put("isRegisterValidate", "1");
					info = accountInfo.mService.validateMobile(p);
					break;
				case type_nick:
					p.put("nickName", accountInfo.mNick.getText().toString().trim());
					info = accountInfo.mService.validateNickName(p);
					break;
				case type_email:
					p.put("email", accountInfo.mEmail.getText().toString().trim());
					p.put("isRegisterValidate", "1");
					info = accountInfo.mService.validateEmail(p);
					break;
				}
				}
				Message msg = null;
				// interrupted() also clears the flag. A check interrupted before this point posts
				// nothing.
				if (accountInfo.isAdded() && !interrupted() && info != null) {
					if (info.getReply() != 0) {
						int errorcode = ErrorcodeMap.getErrorcode(info.getError()
								.getErrorCode());
						// Error codes are mapped to string ids and grouped by the field they
						// belong to. A code outside these pairs leaves msg null, so no hint is
						// shown.
						if (errorcode == R.string.error_code_201014
								|| errorcode == R.string.error_code_201042)
							msg = accountInfo.mHandler
									.obtainMessage(AccountInfo.MESSAGE_NICKERRO);
						else if (errorcode == R.string.error_code_201011
								|| errorcode == R.string.error_code_201008)
							msg = accountInfo.mHandler
									.obtainMessage(AccountInfo.MESSAGE_EMAILERRO);
						else if (errorcode == R.string.error_code_201505
								|| errorcode == R.string.error_code_201058)
							msg = accountInfo.mHandler
									.obtainMessage(AccountInfo.MESSAGE_MOBILEERRO);
						if (msg != null) {
							msg.obj = accountInfo.getString(errorcode);
							msg.sendToTarget();
							MyLog.v(TAG, ">>验证信息错误:" + info.getError().getErrorName());
						}
					}
				}
			}
		}
	}

}
