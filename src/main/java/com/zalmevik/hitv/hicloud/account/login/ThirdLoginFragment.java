/*
 * Shows the form that links a third-party account, passed in the arguments as a BlogAccessInfo, to
 * a local login name and password, and reports the outcome to the signon listener inherited from
 * BaseFragment. A login tap validates both fields and starts BindLoginTask on the thread pool. The
 * task binds on a worker thread and hands a SignonInfo to onPostExecute, which fills the result
 * bundle and posts messages to mHandler so dialogs open and close after a delay. Cancel reports
 * Reply -1 and closes the activity, while register swaps in RegisterFragment with the same
 * arguments and listener.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.app.FragmentTransaction;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.account.util.StringUtils;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;

/**
 * 统一第三方登录 登录界面
 */
public class ThirdLoginFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "ThirdLoginFragment";

    /**
     * What codes handled by mHandler: an error dialog, its delayed close, and the delayed close of
     * the activity after a successful bind.
     */
    private static final int MSG_ERROR = 2;
    private static final int MSG_DISMISS = 3;
    private static final int MSG_FINISH = 4;

    LoginRegisterDialog mActivity;
    EditText account, password;
    Button logon;
    private Button cancel;
    private Button register;
    BlogAccessInfo access;
    InfoDialog progress;
    Bundle mArgs;
    /**
     * The running bind, kept so onDestroy can cancel it; onPostExecute sets it back to null.
     */
    AsyncTask logonTask;
    private TextView thirdAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity must be a LoginRegisterDialog, or the cast throws; its progress,
        // success and error dialogs are used later.
        mActivity = (LoginRegisterDialog) getActivity();
        mArgs = getArguments();
        String blogName = mArgs.getString("blogName");
        // The arguments must hold the third-party account under "third": its user name is read
        // right below, and the task reads its token fields when building the bind request.
        access = (BlogAccessInfo) mArgs.getSerializable("third");

        View view = inflater.inflate(R.layout.bindlogin, container, false);

        account = (EditText) view.findViewById(R.id.loginnameText);
        password = (EditText) view.findViewById(R.id.passwordText);
        logon = (Button) view.findViewById(R.id.loginbutton);
        cancel = (Button) view.findViewById(R.id.cancelbutton);
        register = (Button) view.findViewById(R.id.blog_register_btn);
        thirdAccount = (TextView) view.findViewById(R.id.bind_account_tv);

        thirdAccount.setText(getString(R.string.logon_bind_pro, access.getUserName(), blogName));

        logon.setOnClickListener(this);
        cancel.setOnClickListener(this);
        register.setOnClickListener(this);
        view.requestFocus();
        return view;
    }

    @Override
    public void onClick(View v) {

        // Cancel reports only through the listener, with Reply -1 in the bundle and code 0, and
        // then closes the activity; without a listener the tap does nothing.
        if (v == cancel && mSignonListener != null) {
            mArgs.remove("third");
            mArgs.remove("blogname");
            Bundle bundle = new Bundle();
            bundle.putInt("Reply", -1);
            MyLog.d(TAG, ">>>绑定登录->取消, 设置reply为 -1");
            mSignonListener.onSignonResult(0, bundle);
            mActivity.finish();
        } else if (v == register) {
            // The replacement fragment is given the same Bundle instance, not a copy, together
            // with this fragment's listener.
            RegisterFragment fragment = new RegisterFragment();
            fragment.setArguments(mArgs);
            fragment.setSignonListener(mSignonListener);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, "register_fragment");
            transaction.commit();

        } else if (v == logon) {
            // The button stays unclickable until a check fails or onPostExecute runs, so this form
            // starts one bind at a time.
            logon.setClickable(false);
            String name = account.getText().toString().trim();
            int len = name.length();
            // Login names must be 3 to 40 characters after trimming and pass
            // StringUtils.isAlphaNumber, so "ab" fails on length; each failed check re-enables the
            // button before returning.
            if (TextUtils.isEmpty(name) || len < 3 || len > 40 || !StringUtils.isAlphaNumber(name)) {
                account.setError(getString(R.string.loginnameVal));
                logon.setClickable(true);
                return;
            }
            String pass = password.getText().toString().trim();
            len = pass.length();
            // Passwords need 6 to 16 characters after trimming, so "12345" is rejected on length,
            // and must also pass StringUtils.isAlphaNumber.
            if (TextUtils.isEmpty(pass) || len < 6 || len > 16 || !StringUtils.isAlphaNumber(pass)) {
                password.setError(getString(R.string.passwordVal));
                logon.setClickable(true);
                return;
            }

            progress = mActivity.getProgressDialog();
            // The progress dialog belongs to the activity; its cancel listener is cleared here,
            // and onPostExecute is what dismisses it.
            progress.setOnCancelListener(null);
            progress.setMsg(R.string.logining);
            progress.show(true);
            // The task constructor copies the name, password and "AppCode" at this point, so
            // removing keys from mArgs right afterwards does not change this run.
            logonTask = new BindLoginTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            mArgs.remove("third");
            mArgs.remove("blogname");
        }
    }

    /**
     * Binds with the app code from the arguments; if that code is absent, or the bind is rejected
     * with error 202017, it first fetches a fresh code with appAuth and then binds again.
     */
    class BindLoginTask extends AsyncTask<Void, Void, SignonInfo> {
        final ThirdLoginFragment fragment;
        String name, pass;
        String code;

        public BindLoginTask(ThirdLoginFragment fragment) {
            this.fragment = fragment;
            this.name = fragment.account.getText().toString().trim();
            this.pass = fragment.password.getText().toString().trim();
            this.code = fragment.mArgs.getString("AppCode");
        }

        @Override
        protected SignonInfo doInBackground(Void... params) {
            SignonInfo signonInfo = null;
            // With no network the result stays null, which onPostExecute shows as a timeout.
            if (NetworkUtil.isNetWorkAvailable(fragment.mActivity)) {
                AccountService service = Global.getAccountService();
                if (code != null) {
                    SignonReplyInfo signonReplyInfo = signonBind(service);
                    if (signonReplyInfo == null) {
                        // A null reply from the first bind is returned as null, without trying a
                        // new code.
                        return signonInfo;
                    }
                    // Only reply 1 with error code 202017 falls through to request a new code; any
                    // other result, success included, is returned directly. getError is reached
                    // only when the reply is 1.
                    if (signonReplyInfo.getReply() != 1 || !signonReplyInfo.getError().getErrorCode().equals("202017")) {
                        // 登录成功或其它错误
                        return new SignonInfo(signonReplyInfo, name);
                    }
                }

                // Reached with a null code or after a 202017 rejection: appAuth trades the
                // "AppKey" and "AppSecret" arguments for a code, which signonBind then reads from
                // the field.
                AppCodeReply reply = service.appAuth(fragment.mArgs.getString("AppKey"),
                        fragment.mArgs.getString("AppSecret"));
                if (reply != null && reply.getReply() == 0) {
                    code = reply.getCode();
                    // On this path the result is built with the third-party account's getName()
                    // instead of the typed login name used on the first path.
                    signonInfo = SignonInfo.fromSignonReplyInfo(signonBind(service), fragment.access.getName());
                } else if (reply != null) {
                    SignonReplyInfo signonReplyInfo = new SignonReplyInfo();
                    signonReplyInfo.setReply(1);
                    signonReplyInfo.setError(reply.getError());
                    signonInfo = new SignonInfo(signonReplyInfo, null);
                }
            }
            return signonInfo;
        }

        /**
         * Builds the request from the current code, the typed credentials, the "blogId" argument
         * and the third-party token fields. Because code is read at call time, the retry uses the
         * code set from appAuth.
         */
        private SignonReplyInfo signonBind(AccountService service) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("appCode", code);
            params.put("deviceId", Global.getDeviceId());
            params.put("loginName", name);
            params.put("password", pass);
            params.put("thirdPlatformId", fragment.mArgs.getString("blogId"));
            params.put("thirdToken", fragment.access.getAccessToken());
            params.put("expireIn", Long.toString(fragment.access.getExpireIn()));
            params.put("snsInfoEx", fragment.access.getSnsInfoEx());
            params.put("userId", fragment.access.getUserId());
            return service.signonBind(params);
        }

        @Override
        protected void onPostExecute(SignonInfo signonInfo) {
            fragment.logonTask = null;
            Bundle bundle = new Bundle();
            int appcode;

            fragment.progress.dismiss();
            fragment.logon.setClickable(true);

            // Only an error message is posted here; the listener is called only in the else
            // branch, so this bundle is never delivered.
            if (signonInfo == null) { // 超时,返回错误代码为1
                bundle.putInt("Reply", 1);
                MyLog.d(TAG, ">>登录失败, 返回null");
                fragment.mHandler.obtainMessage(MSG_ERROR, fragment.getString(R.string.sockettimeout)).sendToTarget();
            } else {
                if (signonInfo.getReply() == 0) { // 登录成功
                    // Success reports code -1 to the listener with the token, validity and ids,
                    // and the activity closes 2000 ms later through MSG_FINISH while the success
                    // dialog shows.
                    appcode = -1;
                    bundle.putInt("Reply", signonInfo.getReply());
                    bundle.putString("Token", signonInfo.getToken());
                    bundle.putInt("ValidTime", signonInfo.getTokenExpireTime());
                    bundle.putString("Name", name);
                    bundle.putInt("SubscriberId", signonInfo.getSubscriberId());
                    bundle.putInt("Subscriberid", signonInfo.getCustomerId());

                    // 显示登录成功提示
                    Bundle arg = new Bundle();
                    arg.putString("msg", fragment.getString(R.string.loginSuccess));

                    fragment.mActivity.showDialogs(LoginRegisterDialog.DIALOG_SUCCESS, arg);
                    fragment.mHandler.sendEmptyMessageDelayed(MSG_FINISH, 2000);
                } else {
                    // A failure reports code 1 with the server error code and name; the same error
                    // code is mapped to a string resource for the dialog.
                    bundle.putInt("Reply", 1);
                    bundle.putString("ErrCode", signonInfo.getError().getErrorCode());
                    bundle.putString("ErrDesc", signonInfo.getError().getErrorName());
                    name = null;
                    MyLog.e(TAG, ">>登录失败:" + signonInfo.getError().getErrorName());

                    String msg = fragment.getString(ErrorcodeMap.getErrorcode(signonInfo.getError().getErrorCode()));
                    fragment.mHandler.obtainMessage(MSG_ERROR, msg).sendToTarget();
                    appcode = 1;
                }

                if (fragment.mSignonListener != null)
                    fragment.mSignonListener.onSignonResult(appcode, bundle);
            }

            super.onPostExecute(signonInfo);
        }
    }

    // 异步任务处理每项环节提示
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages may arrive after the fragment is detached or while the activity is
            // finishing; in that case they are dropped.
            if (!isAdded() || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
            case MSG_ERROR:
                Bundle arg = new Bundle();
                arg.putString("msg", (String) msg.obj);
                mActivity.showDialogs(LoginRegisterDialog.DIALOG_ERROR, arg);
                // The error dialog closes itself after 2000 ms. Unlike success, the activity stays
                // open, so the user can try again.
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
                break;
            case MSG_DISMISS:
                mActivity.dismissDialogs(0);
                break;
            case MSG_FINISH:
                mActivity.finish();
                break;
            } // switch
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so no dialog
        // or listener call follows destruction.
        if (logonTask != null && logonTask.getStatus() == AsyncTask.Status.RUNNING) {
            logonTask.cancel(true);
        }
    }
}
