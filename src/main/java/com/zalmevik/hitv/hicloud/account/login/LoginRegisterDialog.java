/*
 * Hosts the sign-in and registration screens for a caller that supplies AppKey and AppSecret
 * extras, and reports the outcome through onSignonResult. With the register action it shows
 * RegisterFragment directly. Otherwise, unless LoginName or sso extras are present, it shows a
 * waiting screen while SSOTask tries device SSO, and any failure posts MSG_LOGIN so mHandler swaps
 * in LoginFragment. onSignonResult stores the sign-on in Global, wakes ResignonThread, and
 * broadcasts the result to BackAction and, on success, to a new-customer action.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.BaseActivity;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;

public class LoginRegisterDialog extends BaseActivity implements SignonListener {
	private static final String TAG = "LogOnRegisterDialog";

	private static final int MSG_LOGIN = 2;

	public static final int DIALOG_ERROR = 0;
	public static final int DIALOG_SUCCESS = 1;
	private String backAction;
	private RegisterFragment register;
	LoginFragment login;
	SSOTask task;
	/**
	 * True between onSaveInstanceState and the next onResume; in that window mHandler finishes
	 * instead of committing a transaction, because committing after state is saved throws
	 * IllegalStateException.
	 */
	boolean onSaved = false;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change this activity handles itself closes it rather than rebuilding
		// the fragments.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		onSaved = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onSaved = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Bundle bundle = getIntent().getExtras();
		String appKey = null;
		String appSecret = null;
		if (bundle != null) {
			appKey = bundle.getString("AppKey");
			appSecret = bundle.getString("AppSecret");
		}
		// Both credentials are required; without them the activity closes before any layout is
		// set, so bundle is non-null past this check.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
			finish();
			MyLog.d(TAG, "appKey或appSecret是空,finish activity");
			return;
		}
		backAction = bundle.getString("BackAction");
		setContentView(R.layout.common_fragment);

		FragmentManager fm = getFragmentManager();
		String action = getIntent().getAction();
		if ("com.zalmevik.hitv.hicloud.account.REGISTER.LIB".equals(action)) {
			MyLog.d(TAG, "注册界面");
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			register = new RegisterFragment();
			register.setArguments(bundle);
			fragmentTransaction.add(R.id.container, register, "register_fragment");
			fragmentTransaction.commit();
			register.setSignonListener(this);
		} else {
			// A caller that already passes LoginName or sso skips the SSO round trip and goes
			// straight to the login form.
			if (!bundle.containsKey("LoginName") && !bundle.containsKey("sso")) {
				Fragment ft = new SSOFragment();
				getFragmentManager().beginTransaction().replace(R.id.container, ft).commit();
				// The task keeps a reference to this activity and is cancelled in onDestroy if it
				// is still running.
				task = new SSOTask(this);
				task.execute(appKey, appSecret, Global.getDeviceId());
			} else {
				mHandler.sendEmptyMessage(MSG_LOGIN);
			}
		}
	}


	private InfoDialog dialog;

	/**
	 * 弹出提示框
	 * @param resultType 根据resultType弹出成功或失败提示框
	 */
	public void showDialogs(int resultType, Bundle bundle) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Any previous dialog is dismissed first so only one is shown; a resultType other than
		// DIALOG_ERROR or DIALOG_SUCCESS keeps the failed image passed to the constructor.
		dialog = new InfoDialog(LoginRegisterDialog.this, R.drawable.failed,
				bundle.getString("msg"));
		switch (resultType) {
			case DIALOG_ERROR:
				dialog.setImg(R.drawable.failed);
				break;
			case DIALOG_SUCCESS:
				dialog.setImg(R.drawable.success);
				break;
		}
		dialog.setMsg(bundle.getString("msg"));
		dialog.show();
	}

	public void dismissDialogs(int which) {
		dialog.dismiss();
	}
	
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after finish are dropped, so no fragment is added to a closing
			// activity.
			if (!isFinishing()) {
				switch (msg.what) {
				case MSG_LOGIN:
					MyLog.d(TAG, "登录界面");
					if (onSaved) {
						finish();
						return;
					}
					FragmentManager fm = getFragmentManager();
					FragmentTransaction fragmentTransaction = fm.beginTransaction();
					login = new LoginFragment();
					Bundle bundle = getIntent().getExtras();
					// msg.obj carries the app code from an SSO reply of 0; it is written into the
					// intent extras so LoginFragment receives it with the other arguments.
					if (msg.obj != null) {
						bundle.putString("AppCode", (String) msg.obj);
					}
					login.setArguments(bundle);
					fragmentTransaction.replace(R.id.container, login, "login_fragment");
					fragmentTransaction.commit();
					login.setSignonListener(LoginRegisterDialog.this);
					break;
				}
			}
		}
	};

	@Override
	public void onSignonResult(int result, Bundle bundle) {
		// The result bundle is merged into the launching intent, which is returned with setResult
		// and also used as the broadcast payload below.
		Intent intent = getIntent();

		if (bundle != null) {
			intent.putExtras(bundle);
		}
		setResult(result, intent);

		SignonReplyInfo sri = new SignonReplyInfo();
		sri.setReply(bundle.getInt("Reply"));
		if (result == RESULT_OK) {
			sri.setToken(bundle.getString("Token"));
			sri.setTokenExpireTime(bundle.getInt("ValidTime"));
			Global.setSignonInfo(new SignonInfo(sri, bundle.getString("Name")));
		} else if (result == RESULT_FIRST_USER && !TextUtils.isEmpty(Global.getLoginName())) {
			// 当前已登录，不做处理
		} else if (result == RESULT_CANCELED) {
			MyLog.d(TAG, "cancel");
		}
		// Wakes ResignonThread with time 0, which sets reSignon so that pass discards its own
		// result instead of overwriting the sign-on stored above.
		ResignonThread.startAtDelayedTime(0);
		// 发送广播
		if (backAction != null) {
			MyLog.i(TAG, "回调backAction=" + backAction);
			Intent cb = new Intent(backAction);
			// Setting the package limits delivery of the callback broadcast to receivers in this
			// app.
			cb.setPackage(getPackageName());
			cb.putExtras(intent.getExtras());
			sendBroadcast(cb);
		}
		if (result == RESULT_OK) {
			// Cached customer data is cleared before the new customer name is announced.
			Global.setCustomerInfo(null);
			Intent intent2 = new Intent("com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER");
			intent2.putExtra("Name", bundle.getString("Name"));
			sendBroadcast(intent2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null && task.getStatus()==AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}
	}

	@Override
	public void onBackPressed() {
		View nametext = findViewById(R.id.nametext);
		// Back first pops a fragment back stack entry; only when nothing was popped and a nametext
		// view is present does it report RESULT_CANCELED with Reply -1 and close.
		if (!getFragmentManager().popBackStackImmediate() && nametext != null) {
			Bundle b = new Bundle();
			b.putInt("Reply", -1);
			onSignonResult(RESULT_CANCELED, b);
			finish();
		}
	}

	/**
	 * Waiting screen shown during SSOTask: it reuses the dialog layout with the image hidden and
	 * the progress bar visible.
	 */
	public static class SSOFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.dialog_layout, container, false);
			((TextView) view.findViewById(R.id.dialog_txt))
					.setText(R.string.waiting);
			ImageView success = (ImageView) view.findViewById(R.id.dialog_img);
			ProgressBar progress = (ProgressBar) view
					.findViewById(R.id.dialog_progress);
			success.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			return view;
		}

	}

	/**
	 * Runs appAuthSSO off the main thread; execute must pass appKey, appSecret and deviceId in
	 * that order.
	 */
	static class SSOTask extends AsyncTask<String, Void, AppCodeSSO> {
		final LoginRegisterDialog activity;

		SSOTask(LoginRegisterDialog activity) {
			this.activity = activity;
		}

		@Override
		protected AppCodeSSO doInBackground(String... arg0) {
			HashMap<String, String> bizMap = new HashMap<String, String>();
			bizMap.put("appKey", arg0[0]);
			bizMap.put("appSecret", arg0[1]);
			bizMap.put("deviceId", arg0[2]);

			AccountService service = Global.getAccountService();
			return service.appAuthSSO(bizMap);
		}

		@Override
		protected void onPostExecute(AppCodeSSO result) {
			// A reply of 2 is treated as a completed sign-on: its token fields go to
			// onSignonResult as RESULT_OK and the activity closes. Any other outcome, including
			// null, falls back to the login form.
			if (result != null && result.getReply() == 2) {
				Bundle b = new Bundle();
				b.putInt("Reply", 0);
				b.putString("Token", result.getToken());
				b.putInt("ValidTime", result.getTokenExpireTime());
				b.putString("Name", result.getLoginName());
				b.putInt("SubscriberId", result.getSubscriberId());
				b.putInt("CustomerId", result.getCustomerId());
				activity.onSignonResult(Activity.RESULT_OK, b);
				activity.finish();
				activity.task = null;
			} else {
				Message msg = activity.mHandler.obtainMessage(MSG_LOGIN);
				if (result != null && result.getReply() == 0) {
					msg.obj = result.getCode();
				}
				msg.sendToTarget();
				activity.task = null;
			}
		}

	}

}
