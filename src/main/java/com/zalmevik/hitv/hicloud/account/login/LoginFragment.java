/*
 * Runs the account login screen and the third-party partner login that starts from it. The login
 * button checks the name and password, then starts LogonTask. A partner button first fetches an
 * authorization URI on a worker thread (partnerAuth), then opens WebActivity. The web result comes
 * back through authListener to partnerSignon, which exchanges the callback query for bind access
 * and swaps in the next fragment. Background results reach the UI only as messages to mHandler,
 * which carry blogId between steps, and logonTask holds the one job that cancel and onDestroy
 * stop.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.WebActivity;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.common.ThreadTask;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.account.util.StringUtils;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends BaseFragment {
    private static final String TAG = "LoginFragment";

    /**
     * Message codes for mHandler; LogonTask posts the literal values 1 and 2, so MSG_FINISH and
     * MSG_ERROR must keep these numbers.
     */
    private static final int MSG_DISMISS = 0;
    private static final int MSG_FINISH = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_BLOGLIST_ERR = 3;
    private static final int MSG_BLOG_ADD = 4;
    private static final int MSG_DISMISS_PROGRESS = 5;
    private static final int MSG_BLOG_AUTH = 6;
    private static final int MSG_BLOG_BIND = 7;

    String appKey;
    String appSecret;
    EditText mUserName, mPasswd;
    Button mOk;
    DatabaseUtil dbUtil;
    InfoDialog progressDialog;
    /**
     * Holds the current background job: a LogonTask, the partnerSignon task or the task returned
     * by ThreadTask. It is cancelled only while RUNNING, and LogonTask sets it back to null when
     * it finishes.
     */
    AsyncTask logonTask;
    LoginRegisterDialog mActivity;
    AccountService service;
    /**
     * Static, so every instance shares it; its entries are read as BlogInfo, by position in
     * addPartner and by id in partnerSignon.
     */
    static List blogs;
    /**
     * Nonzero while a partner authorization is in progress; it is set from MSG_BLOG_AUTH and reset
     * to 0 on web error, on cancel and after a successful bind, and partnerSignon does nothing
     * while it is 0.
     */
    int blogId;
    Bundle bundle;
    WebActivity.AuthListener authListener = new WebActivity.AuthListener() {
        @Override
        public void onSuccess(String uriValues) {
            // If the fragment is not yet resumed when the web flow returns, the URI is reposted
            // through MSG_BLOG_BIND every 50 ms, and each repost calls onSuccess again until the
            // fragment resumes or the handler drops it.
            if (isResumed()) {
                partnerSignon(uriValues);
            } else {
                Message msg = mHandler.obtainMessage(MSG_BLOG_BIND, uriValues);
                mHandler.sendMessageDelayed(msg, 50);
            }
        }

        @Override
        public void onError() {
            blogId = 0;
        }

        @Override
        public void onCancel() {
            blogId = 0;
        }
    };
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the fragment is detached or its activity is finishing, so
            // late background results never touch dialogs of a closed screen.
            if (!isAdded() || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
            case MSG_DISMISS:
                mActivity.dismissDialogs(0);
                break;
            case MSG_FINISH:
                mActivity.finish();
                break;
            case MSG_ERROR:
                progressDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("msg", (String) msg.obj);
                mActivity.showDialogs(LoginRegisterDialog.DIALOG_ERROR, bundle);
                // The error dialog closes itself 2 seconds later through MSG_DISMISS.
                sendEmptyMessageDelayed(MSG_DISMISS, 2000);
                break;
            case MSG_BLOG_AUTH:
                progressDialog.dismiss();
                // blogId is stored before the web flow opens, so the later callback in
                // partnerSignon knows which platform it belongs to.
                blogId = msg.arg1;
                WebActivity.authorize(mActivity, (String) msg.obj, authListener);
                break;
            case MSG_DISMISS_PROGRESS:
                progressDialog.dismiss();
                break;
            case MSG_BLOGLIST_ERR:
                MyLog.e(TAG, "获取绑定列表失败");
                addPartnerFailed();
                break;
            case MSG_BLOG_ADD:
                addPartner(msg.arg1, msg.arg2, (Bitmap) msg.obj);
                break;
            case MSG_BLOG_BIND:
                authListener.onSuccess((String) msg.obj);
                break;
            }
        };
    };

    final void partnerSignon(final String uri) {
        if (blogId != 0) {
            progressDialog.show(true);
            logonTask = new AsyncTask<Void, Void, Void>() {
                private BlogAccessInfo access;

                @Override
                protected Void doInBackground(Void... params) {
                    HashMap p = new HashMap();
                    p.put("accessToken", Global.getSignonInfo().getToken());
                    p.put("thirdPlatformId", Integer.toString(blogId));
                    p.put("callbackParams", Uri.parse(uri).getQuery());
                    access = service.getBindAccess(p);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    progressDialog.dismiss();
                    String errMsg;
                    // A null reply is shown as a socket timeout, and reply 1 maps the server error
                    // code to a string resource; any other reply counts as bound.
                    if (access == null) {
                        errMsg = getString(R.string.sockettimeout);
                    } else if (access.getReply() == 1) {
                        errMsg = getString(ErrorcodeMap.getErrorcode(access.getError().getErrorCode()));
                    } else {
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        BaseFragment loginFragment;
                        MyLog.d(TAG, "snsInfo:" + access.getSnsInfoEx());
                        // A bind-customer value of 0 leads to ThirdLoginFragment, and any other
                        // value leads to DirectLogin.
                        if (access.getBindCustomer() == 0) {
                            loginFragment = new ThirdLoginFragment();
                        } else {
                            loginFragment = new DirectLogin();
                        }

                        // This is the same Bundle object as this fragment's arguments, so the next
                        // fragment gets AppKey, AppSecret and AppCode plus the third-party fields.
                        bundle.putSerializable("third", access);
                        // The name, id and icon are written only when an entry with a matching id
                        // exists; otherwise those keys keep whatever values they already had in
                        // the shared bundle.
                        for (BlogInfo b : (List<BlogInfo>) blogs) {
                            if (b.getBlogId() == blogId) {
                                bundle.putString("blogName", b.getBlogName());
                                bundle.putString("blogId", Integer.toString(blogId));
                                bundle.putString("blogIconUrl", b.getBlogIcon());
                                break;
                            }
                        }

                        loginFragment.setArguments(bundle);
                        loginFragment.setSignonListener(mSignonListener);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.replace(R.id.container, loginFragment, "third_login").commit();

                        // Cleared so that a repeated callback cannot start a second bind.
                        blogId = 0;
                        return;
                    }
                    mHandler.obtainMessage(MSG_ERROR, errMsg).sendToTarget();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
    }

    final void addPartnerFailed() {
        TextView tipText = new TextView(mActivity);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(getResources().getColor(R.color.common_gray));
        tipText.setText(R.string.logon_partners_failed);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    /**
     * Without a bitmap it builds a focusable LinearLayout that shows the blog name at position
     * index; with a bitmap it builds an ImageButton stretched to fill. blogid is kept in the view
     * tag, and a click reads it back and runs partnerAuth on a ThreadTask worker.
     */
    final void addPartner(int index, int blogid, Bitmap bitmap) {
        View btn;
        if (bitmap == null) {
            btn = new LinearLayout(getActivity());
            btn.setFocusable(true);
            btn.setClickable(true);
            ((LinearLayout) btn).setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
            TextView text = new TextView(getActivity());
            text.setBackgroundResource(R.drawable.partner);
            text.setText(((BlogInfo) blogs.get(index)).getBlogName());
            text.setSingleLine();
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            text.setTextColor(Color.BLACK);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setGravity(Gravity.CENTER);
            ((LinearLayout) btn).addView(text, -1, -1);
        } else {
            ImageButton ibt = new ImageButton(getActivity());
            btn = ibt;
            ibt.setImageBitmap(bitmap);
            ibt.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        btn.setBackgroundResource(R.drawable.commonfocus);
        btn.setTag(blogid);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final int intValue = (Integer) view.getTag();
                progressDialog.setMsg(R.string.waiting);
                progressDialog.show(true);
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        partnerAuth(intValue);
                    }
                };
                logonTask = new ThreadTask(task).execute();
            }
        });

    }

    /**
     * Runs on a worker thread. It reuses the global sign-on unless that is missing or has reply 1;
     * otherwise it signs on with the app key and secret and an empty name and password. Only a
     * reply of 0 lets it request the authorization URI, so any other result leaves getUriReply
     * null and is reported as a socket timeout.
     */
    final void partnerAuth(int blogid) {
        SignonInfo signon;
        if ((signon = Global.getSignonInfo()) != null && signon.getReply() != 1) {
        } else {
            signon = new SignonCall(Global.getAppKey(), Global.getAppSecret(), "", "").signon();
        }

        GetUriReply getUriReply = null;
        if (signon != null && signon.getReply() == 0) {
            HashMap p = new HashMap();
            p.put("accessToken", signon.getToken());
            p.put("mblogId", Integer.toString(blogid));
            p.put("callBackPath", "weibo4android://OAuthSettingActivity");
            getUriReply = service.getUri(p);
        }
        // Thread.interrupted() also clears the flag. An interrupted worker posts nothing, so a
        // cancelled authorization never opens the web page.
        if (!Thread.interrupted()) {
            Message msg = mHandler.obtainMessage();
            if (getUriReply == null || getUriReply.getReply() != 0) {
                msg.what = MSG_ERROR;
                if (getUriReply == null) {
                    msg.obj = getString(R.string.sockettimeout);
                } else {
                    msg.obj = getString(ErrorcodeMap.getErrorcode(getUriReply.getError().getErrorCode()));
                }
            } else {
                msg.what = MSG_BLOG_AUTH;
                msg.arg1 = blogid;
                msg.obj = getUriReply.getUri();
            }
            msg.sendToTarget();
        }
    }

    /**
     * The arguments must be set before this runs; AppKey and AppSecret are read from them, and the
     * bundle is later passed on to the register and third-party fragments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (LoginRegisterDialog) getActivity();
        dbUtil = DatabaseUtil.getConnection(mActivity);
        bundle = getArguments();
        appKey = bundle.getString("AppKey");
        appSecret = bundle.getString("AppSecret");
        service = Global.getAccountService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.logon, container, false);
        Button btn = (Button) view.findViewById(R.id.registerbutton);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterFragment newFragment = new RegisterFragment();
                newFragment.setArguments(bundle);
                newFragment.setSignonListener(mSignonListener);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, newFragment, "register_fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mUserName = (EditText) view.findViewById(R.id.loginnameText);
        mPasswd = (EditText) view.findViewById(R.id.passwordText);
        // The name is prefilled from the last stored login only when no LoginName argument is
        // given; in that case focus moves to the password field.
        if (!bundle.containsKey("LoginName")) {
            String[] info = dbUtil.getLastLogin();
            mUserName.setText(info[0]);
            mUserName.setSelection(info[0].length());
            mPasswd.requestFocus();
        }
        mOk = (Button) view.findViewById(R.id.loginbutton);
        mOk.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The button stays unclickable while a logon runs. Each validation failure below
                // turns it back on, and LogonTask does the same when it finishes.
                mOk.setClickable(false);
                String tmp = mUserName.getText().toString().trim();
                // With a LoginName argument, entering the name that is already logged in is
                // rejected.
                if (bundle.containsKey("LoginName") && tmp.equals(Global.getLoginName())) {
                    mUserName.setError(getString(R.string.loginnameDuplicate));
                    mOk.setClickable(true);
                    return;
                }
                // Both values are trimmed and must be alphanumeric; the name must be 3 to 40
                // characters and the password 6 to 16, so "ab" fails on length and "abc" passes.
                if (TextUtils.isEmpty(tmp) || tmp.length() < 3 || tmp.length() > 40 || !StringUtils.isAlphaNumber(tmp)) {
                    mUserName.setError(getString(R.string.loginnameVal));
                    mOk.setClickable(true);
                    return;
                }
                String tmp2 = mPasswd.getText().toString().trim();
                if (TextUtils.isEmpty(tmp2) || tmp2.length() < 6 || tmp2.length() > 16 || !StringUtils.isAlphaNumber(tmp2)) {
                    mPasswd.setError(getString(R.string.passwordVal));
                    mOk.setClickable(true);
                    return;
                }
                progressDialog.setMsg(R.string.logining);
                progressDialog.show(true);
                logonTask = new LogonTask(LoginFragment.this);
                // AppCode may be null, and LogonTask then signs on through SignonCall instead of
                // the service.
                logonTask.execute(tmp, tmp2, bundle.getString("AppCode"));
            }
        });

        // The progress dialog belongs to the activity and is shared by the login, partner and
        // register flows. Cancelling it stops a running task and then dismisses the dialog through
        // the handler.
        progressDialog = mActivity.getProgressDialog();
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (logonTask != null && logonTask.getStatus() == AsyncTask.Status.RUNNING) {
                    logonTask.cancel(true);
                }
                mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
            }
        });

        view.requestFocus();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker, and a cancelled AsyncTask skips onPostExecute, so no
        // result reaches this destroyed fragment.
        if (logonTask != null && logonTask.getStatus() == AsyncTask.Status.RUNNING) {
            logonTask.cancel(true);
        }
    }

}
