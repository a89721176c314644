/*
 * Lets the user top up the account with a phone recharge card. The fragment checks the card number
 * and password, sends the deposit on a worker thread and shows the result in a dialog before
 * closing the activity. The amount comes from a drop-down. The index the user picks is kept as the
 * tag of the amount field, and getSelectionAmount maps it to a value. The worker reports back only
 * through mHandler, which updates the views, and the flag field keeps a second deposit from
 * starting while one is running.
 */
package com.zalmevik.hitv.hicloud.account.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.ListDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;

import java.util.regex.Pattern;

public class PhoneCardRecharge extends Fragment implements OnClickListener, OnKeyListener {
    private static final String TAG = "PhoneCardRecharge";
    /**
     * Message codes handled by mHandler: the first two carry the deposit outcome, and the two
     * dismiss codes are sent 2500 ms later to close the screen.
     */
    private static final int MSG_SUCESS = 0;
    private static final int MSG_ERROR = 1;
    private static final int MSG_DISMISS = 2;
    private static final int MSG_DISMISS_INFO = 3;
    TextView mNum;
    TextView mPasswd;
    TextView mSum;
    Button mSure;
    Button mCancel;
    Activity context;
    AccountService mService;
    InfoDialog progress;
    InfoDialog dialog;
    ListDialog mAmountDialog;
    /**
     * True when no deposit is running; it is cleared before the worker starts and set again by the
     * worker after it posts its result, or by Cancel.
     */
    boolean flag = true;
    /**
     * Fragment arguments; when they hold Flag 1 the deposit sends their Token instead of the
     * signed-in user's token.
     */
    Bundle mArgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mArgs = getArguments();
        View view = inflater.inflate(R.layout.phone_recharge, container, false);
        mNum = (TextView) view.findViewById(R.id.phone_cardnum);
        mNum.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The text is trimmed here, so leading or trailing spaces do not trigger the error
                // when the field loses focus.
                String number = mNum.getText().toString().trim();
                if (!hasFocus && !matchCardNum(number)) {
                    mNum.setError(context.getString(R.string.phone_cardlimit));
                }
            }
        });
        mPasswd = (TextView) view.findViewById(R.id.phone_cardpass);
        mSum = (TextView) view.findViewById(R.id.phone_cardamount);
        mSum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drop-down is built on the first click and reused afterwards; its entries
                // come from the phone_amount_list array.
                if (mAmountDialog == null) {
                    mAmountDialog = new ListDialog(context);
                    String[] list = context.getResources().getStringArray(R.array.phone_amount_list);
                    ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context, R.layout.list_choice_item, list);
                    mAmountDialog.setAdapter(mAdapter);
                    mAmountDialog.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Shows the amount for the picked index and stores the index itself in
                            // the tag, which onClick later reads to get the amount to send.
                            mSum.setText("" + getSelectionAmount(position));
                            mSum.setTag(position);
                            mAmountDialog.dismiss();
                        }
                    });
                }
                // The list is 26 narrower than the field and shifted 13 to the right, leaving 13
                // free on each side; the negative vertical offset of the field's height lays the
                // list over the field instead of below it.
                mAmountDialog.setWidth(mSum.getWidth() - 26);
                mAmountDialog.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                mAmountDialog.showAsDropDown(mSum, 13, -mSum.getHeight());
                // Highlights the index stored in the tag, which is why the tag is set before the
                // first click.
                mAmountDialog.setSelection((Integer) mSum.getTag());
            }
        });

        // Defaults to index 0, which is 50; the tag must hold an Integer from the start because
        // both the drop-down and onClick cast it to Integer.
        mSum.setText("" + getSelectionAmount(0));
        mSum.setTag(Integer.valueOf(0));
        mSure = (Button) view.findViewById(R.id.phone_button01);
        mCancel = (Button) view.findViewById(R.id.phone_button02);
        mSure.setOnClickListener(this);
        mSure.setOnKeyListener(this);
        mCancel.setOnClickListener(this);
        mCancel.setOnKeyListener(this);

        mService = Global.getAccountService();
        progress = new InfoDialog(context);
        progress.setMsg(R.string.waiting);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        dialog = new InfoDialog(context);
        view.requestFocus();
        return view;
    }

    /**
     * Accepts only a whole string of 10 to 19 digits; for example 1234567890 matches, while
     * 123456789 or a number containing a space or dash does not.
     */
    final boolean matchCardNum(String num) {
        Pattern pattern = Pattern.compile("\\d{10,19}");
        return pattern.matcher(num).matches();
    }

    /**
     * Maps the drop-down index to the deposit amount: 0 gives 50, 1 gives 100, 2 gives 300, 3
     * gives 500, and any other index gives 0.
     */
    final double getSelectionAmount(int position) {
        double amount = 0;
        switch (position) {
        case 0:
            amount = 50;
            break;
        case 1:
            amount = 100;
            break;
        case 2:
            amount = 300;
            break;
        case 3:
            amount = 500;
            break;
        default:
            break;
        }
        return amount;
    }

    @Override
    public void onClick(final View v) {
        // Checks run in this order, each returning early on failure: card number format, then a
        // non-empty password, then network availability; only after all three pass is a deposit
        // started.
        if (v.equals(mSure)) {
            // Unlike the focus check, this text is not trimmed, so surrounding spaces make the
            // number fail the pattern.
            String num = mNum.getText().toString();
            if (!matchCardNum(num)) {
                mNum.setError(context.getString(R.string.phone_cardlimit));
                return;
            }

            if (mPasswd.getText().length() == 0) {
                mPasswd.setError(context.getString(R.string.phone_passnull));
                return;
            }

            // No network is reported through the same error path as a timed-out request, so the
            // failure dialog appears and the activity closes after the delay.
            if (!NetworkUtil.isNetWorkAvailable(context)) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.obj = context.getString(R.string.sockettimeout);
                mHandler.sendMessage(msg);
                return;
            }

            // A click while a deposit is running is ignored, which blocks double submission from
            // repeated Enter presses.
            if (flag) {
                flag = false;
                progress.show();
                new Thread() {
                    public void run() {
                        // Uses the signed-in token unless the arguments mark a third-party call
                        // with Flag 1, in which case the token passed in the arguments is sent.
                        String token = Global.getSignonInfo().getToken();
                        if (mArgs != null && mArgs.getInt("Flag") == 1) {
                            token = mArgs.getString("Token");
                        }
                        BillReply result = mService.phoneCardDeposit(token, mNum.getText().toString(), mPasswd
                                .getText().toString(), getSelectionAmount((Integer) mSum.getTag()));
                        Message msg = new Message();
                        // A reply code of 0 means success; a null result is treated as a timeout,
                        // and any other reply has its error code mapped to a string resource for
                        // the dialog.
                        if (result != null && result.getReply() == 0) {
                            msg.what = MSG_SUCESS;
                        } else {
                            msg.what = MSG_ERROR;
                            if (result == null) {
                                msg.obj = context.getString(R.string.sockettimeout);
                            } else {
                                msg.obj = context.getString(ErrorcodeMap.getErrorcode(result.getError().getErrorCode()));
                                MyLog.e(TAG, ">>手机充值卡充值失败:" + result.getError().getErrorName());
                            }
                        }
                        mHandler.sendMessage(msg);
                        // Reset only after the result is posted, so the next click can start a new
                        // deposit.
                        flag = true;
                    }
                }.start();
            }
        } else if (v.equals(mCancel)) {
            // Cancel closes the hosting activity without waiting for a running deposit.
            flag = true;
            context.finish();
        }

    }

    /**
     * Runs on the thread that created the fragment and applies the worker's results to the views;
     * messages that arrive after the fragment is detached or while the activity is finishing are
     * dropped.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!isAdded() || context.isFinishing()) {
                return;
            }
            switch (msg.what) {
            case MSG_SUCESS:
                mSure.setEnabled(true);
                mCancel.setEnabled(true);
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                dialog.setImg(R.drawable.success);
                dialog.setMsg(R.string.recharge_success);
                dialog.show();
                // The success dialog stays for 2.5 seconds, after which MSG_DISMISS closes it and
                // finishes the activity.
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2500);
                break;
            case MSG_ERROR:
                mSure.setEnabled(true);
                mCancel.setEnabled(true);
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                dialog.setImg(R.drawable.failed);
                dialog.setMsg((String) msg.obj);
                dialog.show();
                // A failure also closes the whole activity after 2.5 seconds rather than returning
                // to the form.
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INFO, 2500);
                break;
            case MSG_DISMISS:
                dialog.dismiss();
                context.finish();
                break;
            case MSG_DISMISS_INFO:
                dialog.dismiss();
                context.finish();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onClick(v);
            }
            result = true;
            break;

        default:
            break;
        }
        return result;
    }

}
