/*
 * Shows the two ways to top up, by phone recharge card or by bank card, and loads the current
 * promotion plan and amount limits in the background. onCreate decides whether this is a
 * third-party launch. If it is, onCreate marks the arguments with Flag 1 so later requests use the
 * token from the arguments. getPresentPlan fetches the plan on a worker thread and mHandler
 * renders it. A click forwards the arguments, with the amount limits added, to CommonActivity and
 * closes this screen.
 */
package com.zalmevik.hitv.hicloud.account.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.CommonActivity;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.service.RechargeService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

public class RechargePage extends Fragment implements OnClickListener, OnFocusChangeListener {
    /**
     * Value stored under Flag in the arguments for a third-party launch; PhoneCardRecharge checks
     * for the same value.
     */
    public final static int FLAG_THIRD_CALL = 1;
    private static final int MSG_GET_DATA = 0;
    private static final String TAG = "RechargePage";
    private View mPhonePay;
    private View mBankCardPay;
    Bundle mArgs;
    Activity mActivity;
    ProgressBar mLoading;
    TextView mPresentPlan;
    PaymentInfo mData;
    View mScroll;
    /**
     * Limits from the recharge config; they stay 0 until the plan loads, or for good if loading
     * fails, and onClick turns 0 into a default.
     */
    int mMaxAmount;
    int mMinAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mArgs = getArguments();
        // A launch with this intent action must carry a Token in the arguments; without one the
        // activity is closed at once.
        if ("com.zalmevik.hitv.hicloud.account.RECHARGE.LIB".equals(mActivity.getIntent().getAction())) {
            String token = mArgs.getString("Token");
            if (SDKUtil.isEmpty(token)) {
                mActivity.finish();
            } else {
                mArgs.putInt("Flag", FLAG_THIRD_CALL);
                MyLog.d(TAG, ">>>第三方调用充值:");
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRechargelayout = inflater.inflate(R.layout.recharge_layout, container, false);
        mPhonePay = mRechargelayout.findViewById(R.id.phone_layout);
        mBankCardPay = mRechargelayout.findViewById(R.id.bank_layout);
        mPhonePay.setOnClickListener(this);
        mBankCardPay.setOnClickListener(this);
        mPhonePay.setOnFocusChangeListener(this);
        mBankCardPay.setOnFocusChangeListener(this);
        mLoading = (ProgressBar) mRechargelayout.findViewById(R.id.present_loading);
        mPresentPlan = (TextView) mRechargelayout.findViewById(R.id.present_content);
        mScroll = mRechargelayout.findViewById(R.id.present_scroll);
        // The plan area stays hidden and out of the focus order until mHandler has a result.
        mScroll.setVisibility(View.INVISIBLE);
        mScroll.setFocusable(false);
        getPresentPlan();
        mRechargelayout.requestFocus();
        return mRechargelayout;
    }

    @Override
    public void onClick(View arg0) {
        // Config limits are divided by 1000 before forwarding, so 5000000 becomes 5000; a limit of
        // 0, meaning none was loaded, becomes 5000 for the maximum and 1 for the minimum.
        mArgs.putInt("maxamount", mMaxAmount == 0 ? 5000 : mMaxAmount / 1000);
        mArgs.putInt("minamount", mMinAmount == 0 ? 1 : mMinAmount / 1000);
        if (arg0 == mPhonePay) {
            Intent intent = new Intent(getActivity(), CommonActivity.class);
            intent.putExtras(mArgs);
            // Page 2 opens the phone recharge card screen and page 3 the bank card screen inside
            // CommonActivity.
            intent.putExtra("Page", 2);
            startActivity(intent);
            MyLog.d(TAG, "进入手机充值卡充值");
        } else if (arg0 == mBankCardPay) {
            Intent intent = new Intent(getActivity(), CommonActivity.class);
            intent.putExtras(mArgs);
            intent.putExtra("Page", 3);
            startActivity(intent);
            MyLog.d(TAG, "进入银行卡语音充值");
        }

        // Finished whichever view was clicked, so the chosen payment screen replaces this one.
        getActivity().finish();

    }

    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!isAdded() || mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
            case MSG_GET_DATA:
                // Loading ends whatever the outcome; status 0 means success, and the text shown
                // then depends on whether the plan content is empty.
                mLoading.setVisibility(View.GONE);
                mScroll.setVisibility(View.VISIBLE);
                if (mData != null && mData.getStatus().equals("0")) {
                    if (!SDKUtil.isEmpty(mData.getPlanContent())) {
                        // Made focusable only when there is plan text to scroll through.
                        mScroll.setFocusable(true);
                        mPresentPlan.setText(mData.getPlanContent());
                        mMaxAmount = mData.getMaxAmount();
                        mMinAmount = mData.getMinAmount();
                        MyLog.d(TAG, "充值限制:" + mMaxAmount + "<>" + mMinAmount);
                    } else {
                        mPresentPlan.setText(R.string.no_presentplan);
                        mMaxAmount = mData.getMaxAmount();
                        mMinAmount = mData.getMinAmount();
                        MyLog.d(TAG, "充值限制:" + mMaxAmount + "<>" + mMinAmount);
                    }

                } else {
                    // On failure the limits stay 0, so onClick falls back to its defaults.
                    mPresentPlan.setText(R.string.presentplan_wrong);
                    MyLog.e(TAG, mData == null ? "赠送计划null" : mData.getErrorInfo().getErrorCode());
                }
                break;
            default:
                break;
            }
        }
    };

    private void getPresentPlan() {
        new Thread() {
            public void run() {
                // On the worker thread the service info gets the right token and is refreshed, and
                // only then is the config read; mData is written here and read by mHandler only
                // after MSG_GET_DATA arrives.
                RechargeService service = Global.getRechargeService();
                HiSDKInfo info = service.getHiSDKInfo();
                if (mArgs.getInt("Flag") == FLAG_THIRD_CALL) {
                    info.setToken(mArgs.getString("Token"));
                } else {
                    info.setToken(Global.getSignonInfo().getToken());
                }
                service.refresh(info);
                mData = service.getRechargeConfig();
                mHandler.sendEmptyMessage(MSG_GET_DATA);
            }
        }.start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Mirrors focus onto the option's icon; any view other than the phone layout is handled as
        // the bank layout.
        if (v.getId() == R.id.phone_layout) {
            v.findViewById(R.id.recharge_phone_img).setSelected(hasFocus);
        } else {
            v.findViewById(R.id.recharge_bank_img).setSelected(hasFocus);
        }
    }

}
