/*
 * Lets a user pick how to register (login name, mobile number or e-mail) and then fills in and
 * submits the matching sign-up form. RegisterFragment records the chosen kind as "regType" in its
 * own arguments bundle and swaps in RegisterFrag, which shows only the matching input layout and
 * nulls the references of the unused fields. Fields are checked locally when they lose focus and
 * again on submit, and values that pass are sent to the account service by background threads
 * whose errors come back through mHandler. Submitting runs RegisterTask, which authenticates the
 * app, registers or registers-and-binds, stores the login and reports the outcome.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.app.FragmentTransaction;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.account.fragment.ContractDialog;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.account.util.StringUtils;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;

/**
 * Chooser screen whose three text views each open the registration form for one registration kind.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "RegisterFragment";
    private TextView mUser;
    private TextView mEmail;
    private TextView mMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_choose, container, false);
        mEmail = (TextView) view.findViewById(R.id.register_email);
        mMobile = (TextView) view.findViewById(R.id.register_mobile);
        mUser = (TextView) view.findViewById(R.id.register_loginname);

        // All three views share this fragment's onClick, which tells them apart by view id.
        mEmail.setOnClickListener(this);
        mMobile.setOnClickListener(this);
        mUser.setOnClickListener(this);
        // Takes focus on the root view so that, with key navigation, no choice is focused before
        // the user moves.
        view.requestFocus();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 (name registration) for the login-name view, since only the e-mail and mobile
        // ids change it.
        int type = 0;

        int id = v.getId();
        if (id == R.id.register_email) {
            // 2 and 1 match RegisterFrag's REGTYPE_EMAIL and REGTYPE_MOBILE, so for example
            // tapping the mobile view yields regType 1 and the form shows the mobile layout.
            type = Integer.parseInt("2");
        } else if (id == R.id.register_mobile) {
            type = Integer.parseInt("1");
        }
        MyLog.d(TAG, ">>注册类型:" + type);
        // Reuses the bundle this fragment was created with, so "AppKey", "AppSecret" and any
        // third-party entries reach the form along with the new "regType".
        Bundle bundle = getArguments();
        bundle.putInt("regType", type);
        BaseFragment register = new RegisterFrag();
        register.setArguments(bundle);
        // Passes this fragment's signon listener on, so the form reports its result to the same
        // receiver.
        register.setSignonListener(mSignonListener);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.container, register, "register_fragment");
        // Adding to the back stack lets Back return from the form to this chooser.
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Registration form; onCreate must run before onCreateView because initViews depends on
     * regType read there, and the field references it nulls decide which checks and request values
     * are used.
     */
    public static class RegisterFrag extends BaseFragment {
        private static final String TAG = "registerFrag";
        private static final int REGTYPE_NAME = 0;
        private static final int REGTYPE_MOBILE = 1;
        private static final int REGTYPE_EMAIL = 2;
        private static final int MSG_VALID_ERROR = 0;
        private static final int MSG_DISMISS = 1;
        private static final int MSG_FISNISH = 2;
        private static final int MSG_REGISTER_ERROR = 3;
        private static final int MSG_REGISTER_SUCCESS = 4;
        /**
         * Shares the value 4 with MSG_REGISTER_SUCCESS, but is only passed as CheckDataThread's
         * msgType and message arg2, never as a handler what code, so the two do not collide.
         */
        private static final int MSG_TYPE_NAME = MSG_REGISTER_SUCCESS;
        private static final int MSG_TYPE_MOBILE = 5;
        private static final int MSG_TYPE_EMAIL = 6;
        AccountService service;
        EditText mUserName;
        EditText mPasswd;
        EditText mConfirm;
        EditText mEmail;
        EditText mMobile;
        private Button mCancel;
        Button mOk;
        CheckBox mContract;
        private Button contractText;
        /**
         * Set from the activity when a registration starts; the handler and onPostExecute dismiss
         * it, so they expect a submit to have happened first.
         */
        InfoDialog progressDialog;
        LoginRegisterDialog mActivity;
        /**
         * Most recent server-check thread; each new CheckDataThread interrupts it so a stale check
         * cannot post its result.
         */
        Thread threadTask;
        /**
         * Runs on the thread that created the fragment, so background threads and RegisterTask
         * hand UI changes to it through messages.
         */
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Drops messages that arrive after the fragment has been detached or the activity
                // has begun finishing, such as a delayed finish or a late validation result.
                if (!isAdded() || mActivity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    // Sent 2000 ms after a success dialog is shown.
                    case MSG_FISNISH:
                        mActivity.finish();
                        break;
                    // Sent 2000 ms after an error dialog, closing the dialogs and then the
                    // activity.
                    case MSG_DISMISS:
                        mActivity.dismissDialogs(0);
                        mActivity.finish();
                        break;
                    // msg.obj carries the already-resolved message text, which the dialog receives
                    // under "msg".
                    case MSG_REGISTER_SUCCESS:
                        progressDialog.dismiss();
                        Bundle data = new Bundle();
                        data.putString("msg", msg.obj.toString());
                        mActivity.showDialogs(LoginRegisterDialog.DIALOG_SUCCESS, data);
                        mHandler.sendEmptyMessageDelayed(MSG_FISNISH, 2000);
                        break;
                    case MSG_VALID_ERROR:
                        // Show the server-side validation error on the field it belongs to
                        if (msg.arg1 == R.string.error_code_201010 || msg.arg1 == R.string.error_code_201005) {
                            mUserName.setError(getString(msg.arg1));
                        } else if (msg.arg1 == R.string.error_code_201011 || msg.arg1 == R.string.error_code_201008) {
                            mEmail.setError(getString(msg.arg1));
                        } else if (msg.arg1 == R.string.error_code_201058 || msg.arg1 == R.string.error_code_201505) {
                            mMobile.setError(getString(msg.arg1));
                        }

                        break;
                    // Like the success case, but shows the error dialog and schedules MSG_DISMISS
                    // instead of MSG_FISNISH.
                    case MSG_REGISTER_ERROR:

                        progressDialog.dismiss();
                        data = new Bundle();
                        data.putString("msg", msg.obj.toString());
                        mActivity.showDialogs(LoginRegisterDialog.DIALOG_ERROR, data);
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
                    default:
                        break;
                }
            };
        };
        /**
         * One of REGTYPE_NAME, REGTYPE_MOBILE or REGTYPE_EMAIL; any other value falls to the name
         * layout in initViews and the name registType in registerOrBind.
         */
        int regType;
        /**
         * Arguments bundle shared with RegisterTask, which reads "third" and "blogId" from it and
         * removes "AppCode" on error 201035.
         */
        Bundle mArgs;
        String appKey, appSecret;
        RegisterTask registerTask;
        DatabaseUtil dbUtil;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            service = Global.getAccountService();
            mActivity = (LoginRegisterDialog) getActivity();
            mArgs = getArguments();
            // getInt returns 0 when the key is absent, which selects name registration.
            regType = mArgs.getInt("regType");
            appKey = mArgs.getString("AppKey");
            appSecret = mArgs.getString("AppSecret");
            MyLog.d(TAG, appKey);
        }

        /**
         * Stops a registration still running in the background and interrupts the latest check
         * thread so neither acts on a destroyed fragment.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if (registerTask != null && registerTask.getStatus() == AsyncTask.Status.RUNNING) {
                registerTask.cancel(true);
            }
            if(threadTask!=null&&threadTask.isAlive()){
                threadTask.interrupt();
            }
        }

        /**
         * Validates the field "password" against its counterpart "target" and sets at most one
         * error, on "password" only; returns true only when the length is 6 to 15,
         * StringUtils.validatePassword accepts it and both texts are equal.
         */
        final boolean checkPassword(TextView password, TextView target) {
            String str = password.getText().toString();
            String vstr = target.getText().toString();
            int len = str.length();
            if (len == 0) {
                password.setError(getString(R.string.passwordBlank));
            } else if (len < 6 || len > 15) {
                password.setError(getString(R.string.passwordVal));
            } else if (!StringUtils.validatePassword(str)) {
                password.setError(getString(R.string.passwordSpecial));
            } else if (!str.equals(vstr)) {
                // When the other field is still empty, a mismatch sets no error so the user is not
                // told off before typing the confirmation, yet the method still returns false.
                if (vstr.length() > 0) {
                    password.setError(getString(R.string.passwordConfirmVal));
                }
            } else {

                return true;
            }
            return false;
        }

        /**
         * Looks up every field, including the ones initViews will set to null for other
         * registration kinds.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.register, container, false);
            mUserName = (EditText) view.findViewById(R.id.registername);
            mPasswd = (EditText) view.findViewById(R.id.registerpassword);
            // Password fields get an explicit sans-serif face, as their input type may otherwise
            // change the font.
            mPasswd.setTypeface(Typeface.SANS_SERIF);
            mConfirm = (EditText) view.findViewById(R.id.registerconfirm);
            mConfirm.setTypeface(Typeface.SANS_SERIF);
            mEmail = (EditText) view.findViewById(R.id.registeremail);
            mMobile = (EditText) view.findViewById(R.id.registermobile);
            mCancel = (Button) view.findViewById(R.id.registerbutton1);
            mOk = (Button) view.findViewById(R.id.registerbutton2);
            mContract = (CheckBox) view.findViewById(R.id.registerContract);
            contractText = (Button) view.findViewById(R.id.register_contract_text);

            initViews(view);
            view.requestFocus();
            return view;
        }

        private void initViews(View view) {

            // Only the layout for the current kind is made visible; nulling the other references
            // makes every later listener and the submit handler skip those fields.
            switch (regType) {
                case REGTYPE_EMAIL:
                    view.findViewById(R.id.register_email_layout).setVisibility(View.VISIBLE);
                    mUserName = null;
                    mMobile = null;
                    break;
                case REGTYPE_MOBILE:
                    view.findViewById(R.id.register_mobile_layout).setVisibility(View.VISIBLE);
                    mUserName = null;
                    mEmail = null;
                    break;
                default:
                    view.findViewById(R.id.register_loginname_layout).setVisibility(View.VISIBLE);
                    mMobile = null;
                    mEmail = null;
                    break;
            }
            // Toggles the checkbox on a single key-down of D-pad centre or Enter and consumes both
            // down and up, so one press flips it exactly once.
            mContract.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            mContract.setChecked(!mContract.isChecked());
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Username rules on losing focus: trimmed, 4 to 30 characters, letter or digit at both
            // ends, then StringUtils.validateLoginname; only a name passing all of them is sent to
            // the server.
            if (mUserName != null) {
                mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            String val = mUserName.getText().toString().trim();
                            if (TextUtils.isEmpty(val)) {
                                mUserName.setError(getString(R.string.loginnameBlank));
                            } else if (val.length() <= 3 || val.length() > 30) {
                                mUserName.setError(getString(R.string.loginnameVal));
                            } else if (!Character.isLetterOrDigit(val.charAt(0))) {
                                mUserName.setError(getString(R.string.loginnameChar1));
                            } else if (!Character.isLetterOrDigit(val.charAt(val.length() - 1))) {
                                mUserName.setError(getString(R.string.loginnameChar2));
                            } else if (!StringUtils.validateLoginname(val)) {
                                mUserName.setError(getString(R.string.loginnameChar));
                            } else {
                                // Runs on its own thread because the check makes network calls; a
                                // failing answer comes back as MSG_VALID_ERROR.
                                CheckDataThread thread = new CheckDataThread(MSG_TYPE_NAME, val);
                                thread.start();
                            }
                        }
                    }
                });
            }

            // Each password field rechecks against the other when it loses focus; when the pair is
            // valid the other field's stale error is cleared.
            mPasswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (checkPassword(mPasswd, mConfirm)) {
                            mConfirm.setError(null);
                        }
                    }
                }
            });
            mConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (checkPassword(mConfirm, mPasswd)) {
                            mPasswd.setError(null);
                        }
                    }
                }
            });
            if (mMobile != null) {
                mMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            String str = mMobile.getText().toString();
                            int len = str.length();
                            // An empty number is an error only for mobile registration; a
                            // non-empty one must have at least 11 characters and start with "1",
                            // so "1381234567" (10 characters) fails.
                            if (len == 0 && regType == REGTYPE_MOBILE) {
                                mMobile.setError(getString(R.string.bank_phonenull));
                            } else if (len > 0 && (len < 11 || !str.startsWith("1"))) {
                                mMobile.setError(getString(R.string.bank_phoneval));
                            } else if (len > 0) {
                                new CheckDataThread(MSG_TYPE_MOBILE, str).start();
                            }
                        }
                    }
                });
            }
            if (mEmail != null) {
                mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            String str = mEmail.getText().toString().trim();
                            int len = str.length();
                            if (len == 0 && regType == REGTYPE_EMAIL) {
                                mEmail.setError(getString(R.string.email_notnull));
                            } else if ((len > 0 && len < 5) || len > 40) {
                                mEmail.setError(getString(R.string.emailVal));
                            } else if (len > 0 && !StringUtils.isEmail(str)) {
                                mEmail.setError(getString(R.string.emailFormatVal));
                            } else if (len > 0) {
                                new CheckDataThread(MSG_TYPE_EMAIL, str).start();
                            }
                        }
                    }
                });
            }

            // Opens the contract text in place of this form, with Back returning to the form.
            contractText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ContractDialog dialog = new ContractDialog();

                    FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
                    mTransaction.replace(R.id.container, dialog, "contract");
                    mTransaction.addToBackStack(null);
                    mTransaction.commit();
                }
            });
            // Keeps the OK button enabled and focusable only while the contract box is checked.
            mContract.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mOk.setEnabled(true);
                        mOk.setFocusable(true);
                    } else {
                        mOk.setEnabled(false);
                        mOk.setFocusable(false);
                    }
                }
            });
            // Reports a cancel to the listener with result code 0 and "Reply" -1, then closes the
            // activity whether or not a listener is set.
            mCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSignonListener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Reply", -1);
                        mSignonListener.onSignonResult(0, bundle);
                    }
                    mActivity.finish();
                }
            });
            // Submitting reruns every local check before any network call.
            mOk.setOnClickListener(registerAction);
        }

        // Asks the server whether a login name, mobile number or e-mail is acceptable
        class CheckDataThread extends Thread {
            /**
             * One of MSG_TYPE_NAME, MSG_TYPE_MOBILE or MSG_TYPE_EMAIL, choosing which validation
             * call is made; msgCon is the value to check.
             */
            int msgType;
            String msgCon;

            public CheckDataThread(int msgType, String msgCon) {
                this.msgType = msgType;
                this.msgCon = msgCon;
            }

            @Override
            public void run() {
                // Without a network the thread ends without posting anything, so no error is
                // shown.
                if (NetworkUtil.isNetWorkAvailable(mActivity)) {
                    // Interrupts the previous check before registering itself, so that thread's
                    // later interrupted() test fails and it posts nothing.
                    if(threadTask!=null&&threadTask.isAlive()){
                        threadTask.interrupt();
                    }
                    threadTask =Thread.currentThread();
                    Handler handler = mHandler;
                    SignonInfo signon = Global.getSignonInfo();

                    // Reuses the global signon when it holds a successful reply (0); otherwise
                    // signs on with the app key and secret and empty user credentials to get an
                    // access token.
                    if (signon == null || signon.getReply() != 0) {
                        SignonCall call = new SignonCall(appKey, appSecret, "", "");
                        signon = call.signon();
                    }
                    ReplyInfo info = null;
                    // When signing on fails, info stays null and nothing is posted.
                    if (signon != null && signon.getReply() == 0) {
                        HashMap params = new HashMap();
                        params.put("accessToken", signon.getToken());
                        switch (msgType) {
                            case MSG_TYPE_NAME:
                                params.put("loginName", msgCon);
                                info = service.validateUserName(params);
                                break;
                            case MSG_TYPE_MOBILE:
                                params.put("mobilePhone", msgCon);
                                info = service.validateMobile(params);
                                break;
                            case MSG_TYPE_EMAIL:
                                params.put("email", msgCon);
                                info = service.validateEmail(params);
                                break;
                            default:
                                break;
                        }
                    }
                    // Thread.interrupted() also clears the flag; a check superseded by a newer one
                    // is discarded here.
                    if (isAdded() && !Thread.interrupted()) {
                        if (info != null && info.getReply() != 0) {
                            Message message = handler.obtainMessage(MSG_VALID_ERROR);
                            // arg1 becomes the string resource mapped from the server error code,
                            // which the handler uses to pick the field to mark.
                            message.arg1 = ErrorcodeMap.getErrorcode(info.getError().getErrorCode());
                            message.arg2 = msgType;
                            // Removes a still-queued validation error so only the latest one is
                            // shown.
                            handler.removeMessages(MSG_VALID_ERROR);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        }

        /**
         * Validates in the order name, password, e-mail, mobile, stopping at the first failure
         * with an error on that field, then starts RegisterTask.
         */
        private View.OnClickListener registerAction = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays null for e-mail or mobile registration, as do email and mobile when their
                // fields were nulled, so RegisterTask receives null for unused values.
                String name = null;
                if (mUserName != null) {
                    name = mUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        mUserName.setError(getString(R.string.loginnameBlank));
                        return;
                    } else if (name.length() <= 3 || name.length() > 30) {
                        mUserName.setError(getString(R.string.loginnameVal));
                        return;
                    } else if (!Character.isLetterOrDigit(name.charAt(0))) {
                        mUserName.setError(getString(R.string.loginnameChar1));
                        return;
                    } else if (!Character.isLetterOrDigit(name.charAt(name.length() - 1))) {
                        mUserName.setError(getString(R.string.loginnameChar2));
                        return;
                    } else if (!StringUtils.validateLoginname(name)) {
                        mUserName.setError(getString(R.string.loginnameChar));
                        return;
                    }

                }
                String email = null, mobile = null;
                String upass;
                if (checkPassword(mPasswd, mConfirm)) {

                    String cpass = mConfirm.getText().toString();
                    upass = mPasswd.getText().toString();
                    if (cpass.length() > 0 && !upass.equals(cpass)) {
                        mConfirm.setError(getString(R.string.passwordConfirmVal));
                        return;
                    }

                } else {
                    // Adds the confirmation error checkPassword leaves out when only the
                    // confirmation is empty, so the user sees which field is missing.
                    if (mConfirm.getText().length() == 0 && mPasswd.getText().length() > 0) {
                        mConfirm.setError(getString(R.string.passwordConfirmVal));
                    }
                    return;
                }
                if (mEmail != null) {
                    email = mEmail.getText().toString().trim();
                    int len = email.length();
                    if (len == 0 && regType == REGTYPE_EMAIL) {
                        mEmail.setError(getString(R.string.email_notnull));
                        return;
                    } else if ((len > 0 && len < 5) || len > 40) {
                        mEmail.setError(getString(R.string.emailVal));
                        return;
                    } else if (len > 0 && !StringUtils.isEmail(email)) {
                        mEmail.setError(getString(R.string.emailFormatVal));
                        return;
                    }
                }
                // Unlike the focus check, submit does not ask the server about the number again;
                // any conflict comes back from the registration call itself.
                if (mMobile != null) {
                    mobile = mMobile.getText().toString();
                    int len = mobile.length();
                    if (len == 0 && regType == REGTYPE_MOBILE) {
                        mMobile.setError(getString(R.string.bank_phonenull));
                        return;
                    } else if (len > 0 && (len < 11 || !mobile.startsWith("1"))) {
                        mMobile.setError(getString(R.string.bank_phoneval));
                        return;
                    }
                }
                // The dialog cannot be cancelled, so the form stays blocked until onPostExecute
                // dismisses it.
                progressDialog = mActivity.getProgressDialog();
                progressDialog.setMsg(R.string.registering);
                progressDialog.setCancelable(false);
                progressDialog.show(true);
                // Arguments are passed positionally as name, password, e-mail, mobile, matching
                // the indexes read in doInBackground.
                registerTask = new RegisterTask();
                registerTask.execute(name, upass, email, mobile);
            }
        };

        /**
         * Returns null on a network or service failure, a SignonInfo carrying the error when the
         * app or the registration is refused, and a SignonInfo with the account on success.
         */
        class RegisterTask extends AsyncTask<String, Void, SignonInfo> {
            private String loginName;
            private String password;
            private String email;
            private String mobile;
            private BlogAccessInfo mAccess;
            private HashMap params = new HashMap();

            @Override
            protected SignonInfo doInBackground(String... params) {

                SignonInfo signonInfo = null;
                // Without a network, signonInfo stays null and onPostExecute shows the timeout
                // message.
                if (NetworkUtil.isNetWorkAvailable(mActivity)) {
                    // A BlogAccessInfo stored as "third" switches registration to
                    // register-and-bind a third-party account.
                    mAccess = (BlogAccessInfo) mArgs.getSerializable("third");
                    loginName = params[0];
                    password = params[1];
                    email = params[2];
                    mobile = params[3];
                    // The app key and secret are traded for an app code that registerOrBind has to
                    // send.
                    this.params.put("appKey", appKey);
                    this.params.put("appSecret", appSecret);
                    AppCodeReply appCodeReply = service.appAuth(this.params);
                    if (appCodeReply == null) {
                        return null;
                    } else if (appCodeReply.getReply() != 0) {
                        MyLog.w(TAG, "非法的应用调用注册接口");
                        SignonReplyInfo signonReplyInfo = new SignonReplyInfo();
                        signonReplyInfo.setReply(appCodeReply.getReply());
                        signonReplyInfo.setError(appCodeReply.getError());
                        signonInfo = new SignonInfo(signonReplyInfo, null);
                        return signonInfo;
                    }
                    SignonReplyInfo info = registerOrBind(appCodeReply.getCode());
                    if (info == null) {
                        return null;
                    }
                    // The account name passed along is the value the user registered with: the
                    // e-mail for type 2, the mobile number for type 1, else the login name.
                    signonInfo = new SignonInfo(info, regType == REGTYPE_EMAIL ? email
                            : regType == REGTYPE_MOBILE ? mobile : loginName);
                }
                return signonInfo;
            }

            /**
             * Builds the request from the task's stored values and calls register, or registerBind
             * when third-party access data is present.
             */
            private SignonReplyInfo registerOrBind(String appCode) {
                // Reuses the map from doInBackground; clearing it keeps appKey and appSecret out
                // of the registration request.
                params.clear();
                params.put("appCode", appCode);
                params.put("deviceId", Global.getDeviceId());
                params.put("password", password);
                params.put("email", email);
                params.put("mobilePhone", mobile);
                // registType is sent as "2", "1" or "0" to match regType; only name registration
                // sends loginName.
                switch (regType) {
                    case REGTYPE_EMAIL:
                        params.put("registType", "2");
                        break;
                    case REGTYPE_MOBILE:
                        params.put("registType", "1");
                        break;
                    default:
                        params.put("registType", "0");
                        params.put("loginName", loginName);
                        break;
                }
                SignonReplyInfo reply;
                // The bind request adds the third-party platform id from "blogId" plus the token,
                // user id, expiry in text form and extra info from BlogAccessInfo.
                if (mAccess == null) {
                    reply = service.register(params);
                } else {
                    params.put("thirdPlatformId", mArgs.getString("blogId"));
                    params.put("thirdToken", mAccess.getAccessToken());
                    params.put("userId", mAccess.getUserId());
                    params.put("expireIn", Long.toString(mAccess.getExpireIn()));
                    params.put("snsInfoEx", mAccess.getSnsInfoEx());
                    reply = service.registerBind(params);

                }
                return reply;
            }

            /**
             * Runs on the UI thread; it dismisses the progress dialog, queues the dialog message
             * for mHandler and reports to the listener except when the result is null.
             */
            protected void onPostExecute(SignonInfo signonData) {
                Bundle data = new Bundle();
                progressDialog.dismiss();
                // Passed to the listener as the result code: 1 for failure, changed to -1 on
                // success.
                int reply = 1;
                Message message = mHandler.obtainMessage();
                // A null result covers no network, no app-auth reply and no registration reply;
                // only the timeout message is shown and the listener is not called.
                if (signonData == null) {
                    data.putInt("Reply", 1);
                    message.what = MSG_REGISTER_ERROR;
                    message.obj = getResources().getString(R.string.sockettimeout);
                    message.sendToTarget();
                    MyLog.d(TAG, ">>注册失败, 结果为null");
                } else {
                    // On success the bundle carries the token, its valid time, name and subscriber
                    // and customer ids.
                    if (signonData.getReply() == 0) {
                        reply = -1;
                        data.putInt("Reply", signonData.getReply());
                        data.putString("Token", signonData.getToken());
                        data.putInt("ValidTime", signonData.getTokenExpireTime());
                        data.putString("Name", signonData.getName());
                        data.putInt("SubscriberId", signonData.getSubscriberId());
                        data.putInt("CustomerId", signonData.getCustomerId());
                        // Saves the returned name with the entered password and subscriber id
                        // locally.
                        dbUtil = DatabaseUtil.getConnection(mActivity);
                        dbUtil.insertLogin(signonData.getName(), password, signonData.getSubscriberId());
                        message.what = MSG_REGISTER_SUCCESS;
                        message.obj = getResources().getString(R.string.registerSuccess);
                        message.sendToTarget();
                    } else {
                        data.putInt("Reply", 1);
                        data.putString("ErrCode", signonData.getError().getErrorCode());
                        data.putString("ErrDesc", signonData.getError().getErrorName());
                        String errorCode = signonData.getError().getErrorCode();
                        // On error 201035 the stored "AppCode" entry is dropped from the shared
                        // arguments.
                        if ("201035".equals(errorCode)) {
                            mArgs.remove("AppCode");
                        }
                        // Maps the server error code to a string resource, so the dialog shows
                        // local text instead of the server's error name.
                        String strError = getResources().getString(ErrorcodeMap.getErrorcode(errorCode));
                        MyLog.e(TAG, ">>注册失败" + signonData.getError().getErrorCode() + " "
                                + signonData.getError().getErrorName());
                        message.what = MSG_REGISTER_ERROR;
                        message.obj = strError;
                        message.sendToTarget();
                    }
                    // Called for both success and error results, after the dialog message has been
                    // queued.
                    if (mSignonListener != null) {
                        mSignonListener.onSignonResult(reply, data);
                    }
                }
                super.onPostExecute(signonData);
            }
        }
    }
}
