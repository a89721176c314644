/*
 * Asks the user to confirm logout and, on confirm, sends the logout request on a background
 * thread, retrying until a reply of 0 or three attempts. The thread hands its result to mHandler
 * on the UI thread, which on success clears the saved login, broadcasts a LOGOUT intent and
 * finishes the activity two seconds later, and on failure shows a failure dialog and finishes the
 * same way. Cancelling the progress dialog or destroying the fragment interrupts the thread, which
 * then sends nothing once it checks the flag.
 */
package com.zalmevik.hitv.hicloud.account.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.AccountApplication;
import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.BaseActivity;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

import java.util.HashMap;

public class LogoutDialog extends Fragment implements View.OnClickListener {

	private final static String TAG = "LogoutDialog";

	private static final int MSG_SUCCESS = 0;
	private static final int MSG_ERROR = 1;
	private static final int MSG_DISMISS = 2;
    private static final int MSG_DISMISS_INFO = 3;

	private Button mSure;
	private Button mCancel;

	InfoDialog progress, dialog;
	private Thread task;
	
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		    // Delayed dismiss messages can arrive after the fragment is detached; they are dropped
		    // then.
		    if (!isAdded() || getActivity().isFinishing()) return;
		    
			switch (msg.what) {
				case MSG_SUCCESS:
					if (progress != null) progress.dismiss();
                    dialog.setImg(R.drawable.success);
                    dialog.setMsg(R.string.logout_succ);
                    dialog.show();
					// Empty login name and password overwrite the ones saved at login; the
					// subscriber id is left as stored.
					DatabaseUtil.getConnection(AccountApplication.getContext()).updatePassword("", ""); // 清空数据库记录
					getActivity().sendBroadcast(new Intent("com.zalmevik.hitv.hicloud.account.LOGOUT"));
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000L);
					break;
	
				case MSG_ERROR:
					if (progress != null) progress.dismiss();
                    dialog.setImg(R.drawable.failed);
                    // Shows the fixed logout_failed text; msg.obj set by the thread is not read.
                    dialog.setMsg(R.string.logout_failed);
                    dialog.show();
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INFO, 2000L);
					break;
			
				case MSG_DISMISS:
                    dialog.dismiss();
                    getActivity().finish();
		            break;
		        
		        case MSG_DISMISS_INFO:
                    dialog.dismiss();
                    getActivity().finish();
                    break;
			
		        default:
		            break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.logout, container, false);
		
		TextView nickname = (TextView)v.findViewById(R.id.logout_tv1);
        CustomerInfo mCustomerInfo = Global.getCustomerInfo();
        if (mCustomerInfo == null) {
            nickname.setVisibility(View.GONE);
            
        } else {
            nickname.setText(getString(R.string.logout_current, mCustomerInfo.getNickName()));
        }
		
		mSure = (Button) v.findViewById(R.id.logout_button1);
		mCancel = (Button) v.findViewById(R.id.logout_button2);

		mSure.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		
		return v;
	}

	public void onClick(View v) {
		if (v.equals(mCancel)) {
			getActivity().finish();
			
		} else {
		    // The progress and info dialogs belong to the hosting activity, which must be a
		    // BaseActivity for these casts; progress is fetched once and reused.
		    if (progress == null) progress = ((BaseActivity)getActivity()).getProgressDialog();
		    progress.setMsg(R.string.waiting);
		    // Cancelable, so backing out of the waiting dialog calls stopTask.
		    progress.setCancelable(true);
	        progress.setCanceledOnTouchOutside(false);
	        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    stopTask();
                }
	            
	        });
	        progress.show(true);
	        
	        dialog = ((BaseActivity)getActivity()).getInfoDialog();

			task = new Thread() {
				@Override
				public void run() {
					MyLog.d(TAG, ">>>>>用户注销");
					AccountService mService = Global.getAccountService();

					ReplyInfo info = null;
					if (Global.getSignonInfo() != null) {
						// try the logout request up to three times
						for (int i = 0; i < 3; i++) {
							HashMap data = new HashMap();
							data.put("accessToken", Global.getSignonInfo()
									.getToken());
							data.put("deviceId", Global.getDeviceId());
							info = mService.logout(data);
							if (info != null
									&& info.getReply() == 0) {
								break;
							}
						}

						// Interruption is only checked after the retry loop, so requests already
						// under way still finish first.
						if (isAdded() && !isInterrupted()) {
							// Starts as MSG_SUCCESS but every branch below sets what again.
							Message msg1 = mHandler.obtainMessage(MSG_SUCCESS);
							if (info == null) {
								msg1.what = MSG_ERROR;
								msg1.obj = getString(R.string.sockettimeout);
							} else {
								if (info.getReply() != 0) {
									msg1.what = MSG_ERROR;
									msg1.obj =  getString(ErrorcodeMap.getErrorcode(info.getError().getErrorCode()));
								} else {
									msg1.what = MSG_SUCCESS;
									// Global sign-on state is cleared here on the worker thread,
									// before the handler runs.
									Global.setLogOff(true);

									Global.setSignonInfo(null);
								}
							}
							// Thread.interrupted() also clears the flag; a cancel that lands
							// between the earlier check and this one still stops the send.
							if (!Thread.interrupted()) msg1.sendToTarget();
						}
					} else if (!isInterrupted()) {
						// With no sign-on info there is nothing to log out, and the failure dialog
						// is shown without a request.
						mHandler.sendEmptyMessage(MSG_ERROR);
					}
				}
			};

			task.start();
		}
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting here keeps a result from being delivered to a destroyed fragment, if it
        // comes before the thread's checks.
        stopTask();
    }

	final void stopTask() {
		// Only a started, still running thread is interrupted; repeated calls are harmless.
		if (task != null && task.isAlive()) {
			task.interrupt();
		}
	}
}
