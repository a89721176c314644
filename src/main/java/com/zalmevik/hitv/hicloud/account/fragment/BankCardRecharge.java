/*
 * Collects a bank card number, ID number, phone number and amount, checks each field when it loses
 * focus and again in order on submit, then runs the deposit request on a background thread. The
 * thread posts its outcome to mHandler, which shows a success or failure dialog on the UI thread
 * and finishes the activity two seconds later. The mark flag keeps a second submit from starting
 * while a request is running, and the amount bounds come from the fragment arguments.
 */
package com.zalmevik.hitv.hicloud.account.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.AccountApplication;
import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;

import java.util.List;
import java.util.regex.Pattern;

public class BankCardRecharge extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {
	private static final String TAG = "BankCardRecharge";
	
    /**
     * Both dismiss codes are posted 2000 ms after a result and do the same thing: close the dialog
     * and finish the activity.
     */
    private static final int MSG_SUCESS = 0;
    private static final int MSG_ERROR = 1;
    private static final int MSG_DISMISS = 2;
    private static final int MSG_DISMISS_INFO = 3;
	
	Activity context;
	Bundle mArgs;
	AccountService mService;
	
	private Button mCancel;
	private Button mSure;
	
	int max, min;
	
	TextView mAccount, mId, mPhone, mSum;
	TextView lookup;
	/**
	 * True while no deposit thread is running; onClick clears it before starting one and the
	 * thread sets it back after posting its result.
	 */
	boolean mark = true;
	InfoDialog progress, dialog;
	
	/**
	 * Created with the fragment on the UI thread, so handleMessage runs there even though results
	 * are sent from the deposit thread.
	 */
	Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A delayed or late message can arrive after the fragment is detached or the activity
            // is closing; it is dropped then.
            if (!isAdded() || getActivity().isFinishing()) return;
            switch (msg.what) {
                case MSG_SUCESS:
                    if (progress != null && progress.isShowing()) progress.dismiss();
                    // dialog and progress are built in onCreateView, so messages rely on the view
                    // having been created first.
                    dialog.setImg(R.drawable.success);
                    dialog.setMsg(R.string.recharge_success);
                    dialog.show();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000L);
                    break;

                case MSG_ERROR:
                    if (progress != null && progress.isShowing()) progress.dismiss();
                    dialog.setImg(R.drawable.failed);
                    dialog.setMsg((String)msg.obj);
                    dialog.show();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INFO, 2000L);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	    context = getActivity();
		mArgs = getArguments();

		// Bounds for the amount, checked inclusively in onClick and onFocusChange; with no values
		// given, 1 to 5000 is accepted.
		max = mArgs.getInt("maxamount", 5000);
		min = mArgs.getInt("minamount", 1);

		View v = inflater.inflate(R.layout.bank_recharge, container,false);
		mAccount = (TextView) v.findViewById(R.id.bank_cardnum);
		mAccount.setOnFocusChangeListener(this);
		mId = (TextView) v.findViewById(R.id.bank_idnum);
		mId.setOnFocusChangeListener(this);
		mPhone = (TextView) v.findViewById(R.id.bank_cellnum);
		mPhone.setOnFocusChangeListener(this);
		
		mSum = (TextView) v.findViewById(R.id.bank_cardamount);
		mSum.setOnFocusChangeListener(this);
		
		lookup = (TextView) v.findViewById(R.id.bank_lookup);
		
		// hide the lookup link when no browser can open it
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.addCategory( Intent.CATEGORY_BROWSABLE );
		Uri uri = Uri.parse("http://www.baidu.com");
		testIntent.setData(uri);

		// Asks whether any activity handles a browsable http VIEW intent; with none, the link
		// stays hidden and gets no listeners, so its onClick branch cannot be reached.
		List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(testIntent, 0);
		if (apps.size() == 0) {
		    lookup.setVisibility(View.GONE);
		} else {
		    // Swaps text and background colours so the focused link stands out when moving with a
		    // remote or keypad.
		    lookup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            public void onFocusChange(View view, boolean focus) {
	                Resources res = context.getResources();
	                if (focus) {
	                    lookup.setTextColor(Color.WHITE);
	                    lookup.setBackgroundColor(res.getColor(R.color.blue_focus));
	                } else {
	                    lookup.setTextColor(res.getColor(R.color.blue_text));
	                    lookup.setBackgroundColor(Color.TRANSPARENT);
	                }
	            }
	        });
		    lookup.setOnClickListener(this);
		}

		mSure = (Button) v.findViewById(R.id.bank_button01);
		mCancel = (Button) v.findViewById(R.id.bank_button02);
		mSure.setOnClickListener(this);
		// Key listeners route Enter and D-pad centre on the buttons through onKey into onClick.
		mSure.setOnKeyListener(this);
		mCancel.setOnClickListener(this);
		mCancel.setOnKeyListener(this);
		
		TextView tv = (TextView)v.findViewById(R.id.recharge_max);
		// A targetVersion of 1 or less hides the maximum label; otherwise it shows the max value,
		// e.g. 5000 with default arguments.
		if (AccountApplication.targetVersion <= 1) {
	        tv.setVisibility(View.GONE);
	    } else {
	        tv.setText(getString(R.string.recharge_max, max));
	    }
		
		mService = Global.getAccountService();
		
		// Not cancelable, so the waiting dialog stays up until the handler dismisses it on a
		// result.
		progress = new InfoDialog(context);
		progress.setMsg(R.string.waiting);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        
        dialog = new InfoDialog(context);
        
		v.requestFocus();
		return v;
	}
	
	/**
	 * Whole-string match by field type: 0 is a card number of 13 to 19 digits, 1 an ID of 15 to 18
	 * digits or 17 digits then X, 2 a phone of 11 or 12 digits; any other type gives false. The
	 * pattern is compiled on each call.
	 */
	private boolean matchString(String s, int type) {
	    boolean map = false;
	    Pattern pattern = null;
	    switch (type) {
            case 0:
                pattern = Pattern.compile("\\d{13,19}");
                break;

            case 1:
                // For example "12345678901234567X" matches, but a 16-digit string also matches
                // here, so callers add a length check of 15 or 18.
                pattern = Pattern.compile("\\d{15,18}|\\d{17}X");
                break;
                
            case 2:
                pattern = Pattern.compile("\\d{11,12}");
                break;

            default:
                return false;
        }
	    map = pattern.matcher(s).matches();
	    return map;
	}
	
    @Override
    public void onClick(View v) {
        // Fields are checked card, ID, phone, amount; the first failing one gets an error and
        // nothing is sent.
        if (v.equals(mSure)) { // submit the recharge
            if (mAccount.getText().toString().length() == 0) {
                mAccount.setError(context.getString(R.string.bank_accountnull));
                
            } else if (!matchString(mAccount.getText().toString(), 0)) {
                mAccount.setError(context.getString(R.string.bank_accountval));
                
            } else if (mId.getText().toString().length() == 0) {
                mId.setError(context.getString(R.string.bank_idnull));
                
            } else if ((mId.getText().length() == 15 || mId.getText().length() == 18) 
                    && matchString(mId.getText().toString(), 1)) {
                // 发送充值请求
                if (mPhone.getText().toString().length() == 0) {
                    mPhone.setError(context.getString(R.string.bank_phonenull));
                    
                } else if (!matchString(mPhone.getText().toString(), 2)) {
                    mPhone.setError(context.getString(R.string.bank_phoneval));
                    
                } else {
                    int val;
                    try {
                        // Only whole numbers pass: "12.5" or an empty field throws and shows
                        // bank_sumval; with min 1 and max 5000, 0 is rejected and 5000 accepted.
                        val = Integer.parseInt(mSum.getText().toString());
                        if (val < min) {
                            mSum.setError(context.getString(R.string.sumval_ltz, min));
                            return;
                            
                        } else if (val > max) {
                            mSum.setError(context.getString(R.string.sumval_mtm, max));
                            return;
                        }
                        
                    } catch (NumberFormatException e) {
                        mSum.setError(context.getString(R.string.bank_sumval));
                        return;
                    }
                    
                    // Without a network the timeout text is posted at once; the progress dialog
                    // was never shown, which the handler's isShowing check allows for.
                    if (!NetworkUtil.isNetWorkAvailable(context)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_ERROR;
                        msg.obj = context.getString(R.string.sockettimeout);
                        mHandler.sendMessage(msg);
                        
                    } else {
                        // A press while a request is in flight does nothing, with no message.
                        if (mark) {
                            progress.show(true);
                            mark = false;
                            new Thread() {
                                
                                @Override
                                public void run() {
                                    // Flag 1 in the arguments means a token was passed in and is
                                    // used; otherwise the token of the current sign-on is taken
                                    // from Global.
                                    String token = null;
                                    if (mArgs != null) {
                                        int flag = mArgs.getInt("Flag");
                                        if (flag == 1) {
                                            token = mArgs.getString("Token");
                                        } else {
                                            token = Global.getSignonInfo().getToken();
                                        }
                                    } else {
                                        token = Global.getSignonInfo().getToken();
                                    }
                                    
                                    // Field text is read again on this thread; the amount, already
                                    // validated as an integer, is sent as a double.
                                    BillReply reply = mService.bankCardDeposit(token, mAccount.getText().toString(), mPhone.getText().toString(), 
                                            "1", mId.getText().toString(), Double.parseDouble(mSum.getText().toString()));
                                    
                                    Message msg = mHandler.obtainMessage();
                                    // A reply code of 0 is success; a null reply is shown as a
                                    // timeout, and any other reply has its error code mapped to a
                                    // string resource.
                                    if (reply != null && reply.getReply() == 0) {
                                        msg.what = MSG_SUCESS;
                                        MyLog.d(TAG, ">>银行卡充值成功!" + reply.getBillId());
                                        
                                    } else {
                                        msg.what = MSG_ERROR;
                                        if (reply == null) {
                                            msg.obj = context.getString(R.string.sockettimeout);
                                        } else {
                                            msg.obj = context.getString(ErrorcodeMap.getErrorcode(reply.getError().getErrorCode()));
                                            MyLog.e(TAG, ">>>银行卡充值失败:" + reply.getError().getErrorName());
                                        }
                                    }
                                    mHandler.sendMessage(msg);
                                    // Reset only after the result is posted, so no second request
                                    // can start during this one.
                                    mark = true;
                                }
                                
                            }.start();
                        }
                    }
                }
                
            } else {
                mId.setError(context.getString(R.string.bank_idval));
            }

        } else if (v.equals(mCancel)) {
            context.finish();
            
        } else if (v.equals(lookup)) {
            // Opens the address in the bank_url string resource with whatever app handles VIEW.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getString(R.string.bank_url)));
            context.startActivity(intent);
        }
    }
	
    @Override
    public boolean onKey(final View v, int keyCode, KeyEvent event) {
        // Enter and D-pad centre are consumed on both down and up, but onClick runs only on
        // ACTION_DOWN, so one press submits once.
        boolean map = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            map = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onClick(v);
            }
        }
        return map;
    }

	@Override
    public void onFocusChange(View v, boolean hasfocus) {
	    // Repeats the per-field checks from onClick when a field loses focus, only setting error
	    // hints; nothing is sent from here.
	    if (!hasfocus) {
	        if (v.equals(mAccount)) {
	            if (mAccount.getText().toString().length() == 0) {
	                mAccount.setError(context.getString(R.string.bank_accountnull));
	            
	            } else if (!matchString(mAccount.getText().toString(), 0)) {
	                mAccount.setError(context.getString(R.string.bank_accountval));
	            }
	            
	        } else if (v.equals(mId)) {
	            if (mId.getText().toString().length() == 0) {
	                mId.setError(context.getString(R.string.bank_idnull));
	                
	            } else if ((mId.getText().length() == 15 || mId.getText().length() == 18) &&
	                    matchString(mId.getText().toString(), 1)){
	            
	            } else {
	                mId.setError(context.getString(R.string.bank_idval));
	            }
	            
	        } else if (v.equals(mPhone)) {
	            if (mPhone.getText().toString().length() == 0) {
	                mPhone.setError(context.getString(R.string.bank_phonenull));
	                
	            } else if (!matchString(mPhone.getText().toString(), 2)) {
	                mPhone.setError(context.getString(R.string.bank_phoneval));
	            }
	            
	        } else if (v.equals(mSum)) {
	            int val;
                try {
                    // An empty or non-numeric amount throws here and gets the bank_sumval hint.
                    val = Integer.parseInt(mSum.getText().toString());
                    if (val < min) {
                        mSum.setError(context.getString(R.string.sumval_ltz, min));
                        return;
                        
                    } else if (val > max) {
                        mSum.setError(context.getString(R.string.sumval_mtm, max));
                        return;
                    }
                    
                } catch (NumberFormatException e) {
                    mSum.setError(context.getString(R.string.bank_sumval));
                }
	        } 
	    }
	}

}
