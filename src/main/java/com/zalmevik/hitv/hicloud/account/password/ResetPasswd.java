/*
 * Looks up the recovery contacts for a login name so the user can reset a password. The submit tap
 * validates the name and starts a worker thread. The thread signs on with the app key when the
 * global signon is missing or failed, then asks the account service for the name's contact info
 * and returns results to the UI thread as messages to mHandler. Success opens
 * ResetPasswordByEmail. Errors, or an account with no email and no phone, show a failure dialog
 * that closes the activity after 2000 ms.
 */
package com.zalmevik.hitv.hicloud.account.password;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.account.login.SignonCall;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;

import java.util.HashMap;

public class ResetPasswd extends Fragment implements DialogInterface.OnCancelListener, View.OnClickListener {
    private static final String TAG = "FindPasswd";

    /**
     * True while no lookup runs. It is cleared before the worker starts and restored in finally, so
     * taps made during a lookup start nothing.
     */
    boolean mark = true;

    /**
     * Written by the worker thread and read by mHandler on MSG_SUCCESS, which passes it on to the
     * next fragment.
     */
    ContactInfo mContacts;
    /**
     * The host activity, taken in onCreate; dismiss finishes it, and the worker uses it for
     * strings.
     */
    Activity context;
    AccountService mService;
    InfoDialog progressDialog;
    /**
     * A single failure dialog reused for errors and for the no-contact case; progressDialog is
     * created anew for each lookup.
     */
    InfoDialog dialog;

    private EditText mUsername;
    private Button mSubmit;
    private Button mCancel;
    private Thread task;

    private final int MSG_ERROR = 0;
    private final int MSG_SUCCESS = 1;
    private final int MSG_FINISH = 2;
    private final int MSG_DISMISS_INFO = 3;
    private final int MSG_NONE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dialog = new InfoDialog(context);
        mService = Global.getAccountService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.findpasswd, container, false);
        mUsername = (EditText) view.findViewById(R.id.editText1);
        mSubmit = (Button) view.findViewById(R.id.button1);
        mCancel = (Button) view.findViewById(R.id.button2);
        mSubmit.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // 显示上次登录名
        String[] last = DatabaseUtil.getConnection(context).getLastLogin();
        // Fills in the first field of the last saved login, puts the cursor after it and moves
        // focus to submit, so one press starts the lookup.
        if (last != null && last[0] != null) {
            mUsername.setText(last[0]);
            mUsername.setSelection(last[0].length());
            mSubmit.requestFocus();
        }

        view.requestFocus();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered, so any other view is the cancel button, which
        // closes the activity.
        if (v.equals(mSubmit)) {
            dealClickEvent();
        } else {
            dismiss();
        }
    }

    final void dismiss() {
        if (context != null) {
            context.finish();
        }
    }

    private void dealClickEvent() {
        final String s = mUsername.getText().toString().trim();
        int len = s.length();
        // An empty name and a name of up to 3 characters get different errors; for example "abc"
        // is rejected and "abcd" goes on.
        if (len == 0) {
            mUsername.setError(getString(R.string.loginnameBlank));
            return;
        }
        if (len <= 3) {
            mUsername.setError(getString(R.string.loginnameVal));
            return;
        }

        // 判断网络连接
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            // With no network the timeout text goes through MSG_ERROR, which also finishes the
            // activity after 2000 ms.
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ERROR;
            msg.obj = context.getString(R.string.sockettimeout);
            mHandler.sendMessage(msg);
            return;
        }

        // A tap while a lookup runs falls through without any feedback.
        if (mark) {
            progressDialog = new InfoDialog(context);
            progressDialog.setMsg(R.string.waiting);
            // Cancelling the progress dialog calls onCancel, which interrupts this worker.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(this);
            progressDialog.show(true);

            task = new Thread() {
                @Override
                public void run() {
                    mark = false;
                    mContacts = null;
                    SignonInfo signonInfo = Global.getSignonInfo();
                    try {
                        // Reuses the global signon if it succeeded; otherwise signs on again with
                        // the app key and secret and empty user fields to get a token.
                        if (signonInfo == null || signonInfo.getReply() != 0) {
                            SignonCall sc = new SignonCall(Global.getAppKey(), Global.getAppSecret(), "", "");
                            signonInfo = sc.signon();
                        }

                        if (signonInfo != null && signonInfo.getReply() == 0) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("accessToken", signonInfo.getToken());
                            params.put("loginName", s);
                            mContacts = mService.getContactInfo(params);
                        }

                        // Thread.interrupted reads and clears the flag that onCancel sets; a
                        // cancelled lookup posts no message.
                        if (Thread.interrupted()) {
                            return;
                        }

                        // A null mContacts, from a failed signon or no reply, shows the timeout
                        // text; a non-zero reply shows its mapped error.
                        if (mContacts == null || mContacts.getReply() != 0) {
                            MyLog.i(TAG, "-------------->>>>>>>>>findPassWord error!!!!");
                            Message msg = mHandler.obtainMessage(MSG_ERROR);
                            if (mContacts == null) {
                                msg.obj = context.getString(R.string.sockettimeout);
                            } else {
                                msg.obj = context.getString(ErrorcodeMap.getErrorcode(mContacts.getError()
                                        .getErrorCode()));
                                MyLog.e(TAG, ">>找回密码失败:" + mContacts.getError().getErrorCode());
                            }
                            msg.sendToTarget();
                        } else if (mContacts.getEmail().length() + mContacts.getMobilePhone().length() == 0) {
                            mHandler.sendEmptyMessage(MSG_NONE);
                        } else {
                            mHandler.obtainMessage(MSG_SUCCESS, s).sendToTarget();
                        }
                    } finally {
                        // Runs on every exit, including the interrupted return, so a later tap can
                        // start a new lookup.
                        mark = true;
                    }
                }
            };
            // Cleared here as well as in run, so a second tap made before the thread is scheduled
            // is ignored.
            mark = false;
            task.start();
        }
    }

    /**
     * After 2000 ms, MSG_DISMISS_INFO closes this dialog and the activity.
     */
    final void dealNoEmail() {
        dialog.setImg(R.drawable.failed);
        dialog.setMsg(R.string.password_noemail);
        dialog.show();
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INFO, 2000);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Interrupting only marks the thread; the check after the service calls is what stops its
        // messages.
        progressDialog.dismiss();
        if (task != null && task.isAlive()) {
            task.interrupt();
        }
    }

    // 异步任务处理每项环节提示
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after detach or while the activity is finishing are dropped,
            // including the delayed dismiss.
            if (!isAdded() || context.isFinishing()) {
                return;
            }

            switch (msg.what) {
            case MSG_ERROR:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dialog.setImg(R.drawable.failed);
                dialog.setMsg((String) msg.obj);
                dialog.show();
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INFO, 2000);
                break;
            case MSG_DISMISS_INFO:
                dialog.dismiss();
                dismiss();
                break;
            case MSG_FINISH:
                dialog.dismiss();
                dismiss();
                break;
            case MSG_SUCCESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The contact screen replaces this one and is added to the back stack, so back
                // returns to this form.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Fragment fragment = new ResetPasswordByEmail();
                Bundle arg = new Bundle();
                arg.putString("name", (String) msg.obj);
                arg.putSerializable("contact", mContacts);

                fragment.setArguments(arg);
                transaction.replace(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case MSG_NONE:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dealNoEmail();
                break;
            }
        }
    };
}
