/*
 * Lets a signed-in user change the account password using three fields: current, new and
 * confirmation. Focus listeners flag length and character errors as the user leaves each field.
 * The OK button runs the final checks and the remote call on a worker thread, which reports only
 * by posting a message code to mHandler. mHandler then shows field errors or a timed InfoDialog,
 * and on success or service error it finishes the host activity; mark allows one request at a
 * time.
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
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.util.StringUtils;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;

public class SetPassword extends Fragment implements OnClickListener{
	/**
	 * Current, new and confirmation fields, bound in onCreateView and read again from the worker
	 * thread in dealClickEvent.
	 */
	EditText mOld,mNew,mSure;
	private Button mOk;
	private Button mCancel;
	AccountService mService;
	/**
	 * Stops a second modify thread from starting while one is active. It is cleared on the UI
	 * thread before the worker starts and set back to true on every exit path.
	 */
	volatile boolean mark=true;
	/**
	 * Message codes for mHandler; MSG_DISMISS and MSG_DISMISS_INFO are posted only by the handler
	 * itself, 2000 ms after a result dialog is shown.
	 */
	private final int MSG_DISMISS = 0;
	private final int MSG_DISMISS_INFO = 1;
	private final int MSG_CONFIRM_NO = 5;
	private final int MSG_INVALID_CHAR = 6;
	private final int MSG_LENGTH_LIMIT = 7;													
	private final int MSG_MODIFY_SUCCESS = 8;
	private final int MSG_MODIFY_FAIL = 9;
	private final int MSG_SERVICE_ERROR = 10;
	InfoDialog dialog;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.setpassword, container,false);
		dialog = new InfoDialog(getActivity());
		mService = Global.getAccountService();
		mOld = (EditText) view.findViewById(R.id.editText01);
		mNew = (EditText) view.findViewById(R.id.editText02);
		mSure = (EditText) view.findViewById(R.id.editText03);
		//auto check editText onfocusChanged
		mOld.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The under-6 test runs only when focus leaves, but the over-15 test also runs on
				// gaining focus, so a 16-character value is flagged again as soon as the field is
				// re-entered.
				String strOld=mOld.getText().toString().trim();
				if((!hasFocus && strOld.length()<6)||strOld.length()>15){
					mOld.setError(context.getText(R.string.passwordVal));
					}
				
			}
		});
		mNew.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String mNewstr=mNew.getText().toString().trim();		 
				if((!hasFocus && mNewstr.length()<6)||mNewstr.length()>15){
					mNew.setError(context.getText(R.string.passwordVal));
					}
				else if(!hasFocus && StringUtils.validatePassword(mNewstr)==false){
					mNew.setError(context.getText(R.string.passwordSpecial));
					}
				
			}
		});
		mSure.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String mSurestr=mSure.getText().toString().trim();		 	 
				// This field has no 15-character ceiling, and whether it matches the new password
				// is decided later, on the worker thread.
				if(!hasFocus && mSurestr.length()<6){
					mSure.setError(context.getText(R.string.passwordVal));
					}
				else if(!hasFocus && StringUtils.validatePassword(mSurestr)==false){
					mSure.setError(context.getText(R.string.passwordSpecial));
					}
				
			
				
			}
		});
		mOk = (Button) view.findViewById(R.id.button01);
		mCancel = (Button) view.findViewById(R.id.button02);
		mOk.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		return view;

	}
	@Override
	public void onClick(View v) {
		if(v.equals(mOk)){
			dealClickEvent();
			
		}
		else if(v.equals(mCancel)){
			getActivity().finish();
		}
		
	}
	/**
	 * Checks the current password's minimum length on the UI thread, then hands the match,
	 * character and length checks and the remote call to a worker thread. For example, a current
	 * password "abc" (3 characters) only sets an error and starts nothing, while
	 * "secret1"/"secret2" as new/confirmation ends as MSG_CONFIRM_NO. A click while a request is
	 * running is ignored.
	 */
	private void dealClickEvent() {

		String strOld=mOld.getText().toString().trim();
		if(strOld.length() < 6){
			mOld.setError(context.getText(R.string.passwordVal));
			return;
		}
		
		if( mark){
			mark=false;
			new Thread(){
				public void run() {
					String password2 = mNew.getText().toString().trim();
					String password3 = mSure.getText().toString().trim();
					// Equality is tested before the character and length rules, so a mismatch is
					// reported even when both values are also too short.
					if(password2.equals(password3)){
						if(StringUtils.validatePassword(password2)==false){
							Message msgDis = mHandler.obtainMessage();
							msgDis.what = MSG_INVALID_CHAR;			
							mHandler.sendMessage(msgDis);
							mark=true;
							return ;
						}
						if(password2.length()>=6){						
							SignonInfo signonInfo = Global.getSignonInfo();
							ReplyInfo setPasswordReplyInfo = null;
							// With no sign-on info, or a sign-on whose reply is not 0, no request
							// is made and the reply stays null, which is reported the same way as
							// a failed service call.
							if (signonInfo != null) {
								if(signonInfo.getReply() == 0){
									setPasswordReplyInfo = mService.modifyPassword(signonInfo.getToken(), mOld
											.getText().toString().trim(), password3);
								}
							}
							//dealwith return back information
							Message msgDis = mHandler.obtainMessage();
							if(setPasswordReplyInfo == null){
								msgDis.what = MSG_SERVICE_ERROR;
								
							} else if(setPasswordReplyInfo.getReply() == 0){
								msgDis.what = MSG_MODIFY_SUCCESS;
								
							} else {
								msgDis.what = MSG_MODIFY_FAIL;
								// ErrorcodeMap turns the server error code into a string resource
								// id, resolved here so the handler only displays the "errorstr"
								// extra.
								String compareInfo = context.getString(ErrorcodeMap.getErrorcode(setPasswordReplyInfo.getError().getErrorCode()));
								Bundle bundleInfo = new Bundle();	
								bundleInfo.putString("errorstr", compareInfo);
								msgDis.setData(bundleInfo);
							}
							mHandler.sendMessage(msgDis);	
							mark=true;
							return ;
						}else{
							Message msgDis = mHandler.obtainMessage();
							msgDis.what = MSG_LENGTH_LIMIT;			
							mHandler.sendMessage(msgDis);
						}							
					}
					else{
						Message msgDis = mHandler.obtainMessage();
						msgDis.what = MSG_CONFIRM_NO;			
						mHandler.sendMessage(msgDis);
						
					}
					mark=true;
				};					
			}.start();
		}
	}
	/**
	 * Created during field initialisation, so it uses the looper of the thread that constructs the
	 * fragment; messages arriving after the fragment is detached or the activity is finishing are
	 * dropped.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(!isAdded() || getActivity().isFinishing())
				return;
			
		switch (msg.what) {
			case MSG_DISMISS:
				dialog.dismiss();
				getActivity().finish();

				break;
			case MSG_DISMISS_INFO:
				dialog.dismiss();
				break;
			case MSG_CONFIRM_NO:							
				mSure.setError(context.getString(R.string.passwordConfirmVal));
				break;
			// After a success, the dialog stays for 2000 ms, then MSG_DISMISS closes it and
			// finishes the activity. A failure uses MSG_DISMISS_INFO instead, which only closes
			// the dialog so the user can retry.
			case MSG_MODIFY_SUCCESS:
				dialog.setImg(R.drawable.success);
				dialog.setMsg(R.string.setpassword_success);
				dialog.show();
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				break;
			case MSG_MODIFY_FAIL:						
				Bundle aysnReturnData = msg.getData();
				dialog.setImg(R.drawable.failed);
				dialog.setMsg(aysnReturnData.getString("errorstr"));
				dialog.show();
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS_INFO, 2000);
				break;
			// A service error also leaves through MSG_DISMISS, ending the screen just as success
			// does.
			case MSG_SERVICE_ERROR:			
				dialog.setImg(R.drawable.failed);
				dialog.setMsg(R.string.sockettimeout);
				dialog.show();
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
				break;
			case MSG_INVALID_CHAR:
				mNew.setError(context.getString(R.string.passwordSpecial));
				mSure.setError(context.getString(R.string.passwordSpecial));
				break;
			case MSG_LENGTH_LIMIT:
				mNew.setError(context.getText(R.string.passwordVal));
				mSure.setError(context.getText(R.string.passwordVal));
				break;							
			}
		}
	};
}
