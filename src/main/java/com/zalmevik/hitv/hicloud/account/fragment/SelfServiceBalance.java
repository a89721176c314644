/*
 * Fetches and shows the signed-in account's balance each time the fragment starts, sending the
 * request on a worker thread and updating the view through mHandler. An account with no bill is
 * shown as a balance of 0 instead of an error. Other failures show an error dialog and close the
 * activity after two seconds.
 */
package com.zalmevik.hitv.hicloud.account.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;

public class SelfServiceBalance extends Fragment implements OnClickListener {
    private static final int MESSAGE_UPDATE = 0;
    private static final int MESSAGE_ERROR = 1;
    private static final int MESSAGE_DISMISS_INFO = 3;
    private static final String TAG = "SelfServiceBalance";
    // 账户无账单
    private static final String NOBILL_CODE = "201019";
    TextView mText;
    AccountService mService;
    InfoDialog progress;
    InfoDialog dialog;
    Context context;
    /**
     * Latest reply, written by the worker and read by mHandler; null means the balance is shown as
     * 0.
     */
    BalanceReply data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selfservice_balance, container, false);
        context = getActivity();
        mText = (TextView) view.findViewById(R.id.balance_balance);
        mService = Global.getAccountService();
        progress = new InfoDialog(getActivity());
        progress.setMsg(R.string.waiting);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        dialog = new InfoDialog(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown before every fetch; onStart runs again whenever the fragment returns to the
        // foreground, so the balance is requested again each time.
        progress.show(true);
        new Thread() {
            public void run() {
                data = mService.getBalance(Global.getSignonInfo().getToken());
                Message msg = new Message();
                if (data != null && data.getReply() == 0) {
                    msg.what = MESSAGE_UPDATE;
                } else {
                    msg.what = MESSAGE_ERROR;
                    if (data == null) {
                        msg.obj = context.getString(R.string.sockettimeout);
                        MyLog.w(TAG, "----------->>>>>>>>>>获取账户余额错误null ");
                    } else {
                        // 201019表示账户无账单
                        if (data.getError().getErrorCode().equals(NOBILL_CODE)) {
                            // Clearing the reply makes mHandler show 0, and the early return keeps
                            // the error message that was being prepared from being sent.
                            data = null;
                            mHandler.sendEmptyMessage(MESSAGE_UPDATE);
                            return;
                        }
                        msg.obj = context.getString(ErrorcodeMap.getErrorcode(data.getError().getErrorCode()));
                        MyLog.w(TAG, "----------->>>>>>>>>>获取账户余额错误" + data.getError().getErrorName());
                    }
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Messages are ignored once the fragment is detached or the activity is finishing.
            if (!isAdded() || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_UPDATE:
                    if (data == null) {
                        mText.setText(context.getString(R.string.balance_number, 0));
                        MyLog.d(TAG, ">>>balance is 0");
                    } else {
                        // The balance is multiplied by 10 and truncated toward zero before
                        // display, so 12.34 becomes 123.4 and then 123.
                        mText.setText(context.getString(R.string.balance_number, Double.valueOf(data.getBalance() * 10)
                                .longValue()));
                        MyLog.d(TAG, "" + data.getBalance());
                    }
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    break;
                case MESSAGE_ERROR:
                    // Shows 0 behind the error dialog; MESSAGE_DISMISS_INFO then closes the dialog
                    // and finishes the activity after 2000 ms.
                    mText.setText(context.getString(R.string.balance_number, 0));
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    dialog.setImg(R.drawable.failed);
                    dialog.setMsg((String) msg.obj);
                    dialog.show();
                    mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_INFO, 2000);
                    break;
                case MESSAGE_DISMISS_INFO:
                    dialog.dismiss();
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A click on any view registered with this listener closes the activity.
     */
    public void onClick(View v) {
        getActivity().finish();
    }

}
