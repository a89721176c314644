/*
 * Signs a user in with a third-party account that is already authorised and passed in as fragment
 * arguments. The view shows the platform name, the user name and an icon fetched on a background
 * thread. Pressing login shows the activity's progress dialog and runs DirectTask, which signs on
 * with a supplied app code and falls back to a fresh app authorisation when one specific error is
 * returned. onPostExecute shows the result through the host LoginRegisterDialog and reports it to
 * mSignonListener, and mHandler carries the delayed and cross-thread UI updates.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;

public class DirectLogin  extends BaseFragment implements OnClickListener {
	
	private final static String TAG = "DirectLogin";
	
	/**
	 * Host activity, cast in onCreateView; the fragment must be attached to a LoginRegisterDialog
	 * or the cast throws.
	 */
	LoginRegisterDialog mActivity;	
	AsyncTask mTask;	
	InfoDialog progressDialog;	
	
	Bundle mArgs;
	BlogAccessInfo access;	
	private TextView mBlogName;
	private TextView mNickName;
	ImageView mBlogIcon;
	Button mLogin;
	
	private static final int MSG_ERROR = 0;		
	private static final int MSG_DISMISS = 1;
	private static final int MSG_FINISH = 2;
	private static final int MSG_ICON_UPDATE = 3;
	/**
	 * Messages arriving after the fragment is detached or the activity is finishing are ignored.
	 * An error dialog is closed by MSG_DISMISS 2000 ms after it appears, and MSG_FINISH follows
	 * the success dialog after the same delay.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(!isAdded() || mActivity.isFinishing())
				return;
			
			switch (msg.what) {
				case MSG_ERROR:
					Bundle dialogArgs = new Bundle();
					dialogArgs.putString("msg", (String)msg.obj);
					mActivity.showDialogs(LoginRegisterDialog.DIALOG_ERROR, dialogArgs);
					mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
					break;
				case MSG_DISMISS:
					mActivity.dismissDialogs(0);
					break;			
				case MSG_FINISH:
					mActivity.finish();
					break;	
				case MSG_ICON_UPDATE:					
					mBlogIcon.setImageBitmap((Bitmap)msg.obj);
					break;
			}
		}		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// Arguments must hold "third" as a BlogAccessInfo, or the getUserName call below throws;
		// DirectTask later reads "AppCode", "AppKey", "AppSecret" and "blogId" from the same
		// bundle.
		mArgs = getArguments();
		mActivity = (LoginRegisterDialog)getActivity();	
		progressDialog = mActivity.getProgressDialog();
		access = (BlogAccessInfo)mArgs.getSerializable("third");
		View v = inflater.inflate(R.layout.directlogin, container, false);
		mLogin = (Button)v.findViewById(R.id.direct_login);
		mBlogIcon = (ImageView)v.findViewById(R.id.direct_login_img);
		mBlogName = (TextView)v.findViewById(R.id.direct_blog_name);
		mNickName = (TextView)v.findViewById(R.id.direct_name);		
		mBlogName.setText(mArgs.getString("blogName"));
		mNickName.setText(access.getUserName());		
		mLogin.setOnClickListener(this);
		// The icon is fetched off the UI thread and delivered as MSG_ICON_UPDATE; a null bitmap,
		// or a fragment no longer added, leaves the image unchanged.
		new Thread(){
			@Override
			public void run() {
				Bitmap bmp = NetworkUtil.downloadBinaryFile(mArgs.getString("blogIconUrl"));
				if(isAdded() && bmp != null){
					Message msg = mHandler.obtainMessage(MSG_ICON_UPDATE);
					msg.obj = bmp;
					msg.sendToTarget();
				}
			}			
		}.start();
		v.requestFocus();
		return v;
	}

	@Override
	public void onClick(View v) {
		if(v == mLogin){
			progressDialog.setMsg(R.string.logining);
			progressDialog.show(true);
			// The button stays disabled until onPostExecute re-enables it, so a second tap cannot
			// start a parallel task.
			mLogin.setEnabled(false);
			mTask = new DirectTask().execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the dialogs and the
		// listener are not touched after destruction.
		if(mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING){
			mTask.cancel(true);
		}
	}



	class DirectTask extends AsyncTask<Void, Void, SignonInfo> {	
		private String code;
		@Override
		protected SignonInfo doInBackground(Void... params) {
			if(!NetworkUtil.isNetWorkAvailable(mActivity))
				return null;
			AccountService service = Global.getAccountService();
			/*may be invoke signonDirect directly*/
			code = mArgs.getString("AppCode");
			if(code != null){
				SignonReplyInfo info = signon(service);					
				if(info == null)
					return null;
				else if(info.getReply() == 1 && 
						info.getError().getErrorCode().equals("202017")){	
				}
				else
					return new SignonInfo(info, access.getName());
			}			
			AppCodeReply reply = service.appAuth(mArgs.getString("AppKey"), mArgs.getString("AppSecret"));
			if(reply != null && reply.getReply() == 0){
				code = reply.getCode();
				SignonReplyInfo info = signon(service);
				return SignonInfo.fromSignonReplyInfo(info, access.getName());				
			}
			else if(reply != null){
				SignonReplyInfo info = new SignonReplyInfo();
				info.setReply(1);
				info.setError(reply.getError());
				return new SignonInfo(info, null);
			}
			return null;
		}
		
		/**
		 * Reads the code field, so it must be set before each call; the other parameters come from
		 * the BlogAccessInfo, the arguments and Global.
		 */
		private SignonReplyInfo signon(final AccountService service){
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("appCode", code);
			params.put("deviceId", Global.getDeviceId());
			params.put("customerid", Integer.toString(access.getBindCustomer()));
			params.put("thirdPlatformId", mArgs.getString("blogId"));
			params.put("thirdToken", access.getAccessToken());
			params.put("expireIn", Long.toString(access.getExpireIn()));
			params.put("snsInfoEx", access.getSnsInfoEx());
			params.put("userId", access.getUserId());
			return service.signonDirect(params);
		}
		
		/**
		 * Success reports status -1 along with the token, validity, name and ids; a failed reply
		 * reports status 1 with ErrCode and ErrDesc. A null result only shows the timeout message,
		 * because the listener call sits inside the non-null branch.
		 */
		protected void onPostExecute(SignonInfo result) {
			mTask = null;
			int status = 0;
			Bundle args = new Bundle();
			progressDialog.dismiss();
			mLogin.setEnabled(true);
			if(result == null){
				status = 1;
				args.putInt("Reply", status);
				MyLog.d(TAG, ">>登录失败, 返回null");
				mHandler.obtainMessage(MSG_ERROR, DirectLogin.this.getString(R.string.sockettimeout)).sendToTarget();								
			}
			else{
				if(result.getReply() == 0){
					status = -1;
					args.putInt("Reply", result.getReply());
					args.putString("Token", result.getToken());
					args.putInt("ValidTime", result.getTokenExpireTime());
					args.putString("Name", access.getName());
					args.putInt("SubscriberId", result.getSubscriberId());
					args.putInt("CustomerId", result.getCustomerId());					
					Bundle dialogArgs = new Bundle();
					dialogArgs.putString("msg", DirectLogin.this.getString(R.string.loginSuccess));
					mActivity.showDialogs(LoginRegisterDialog.DIALOG_SUCCESS, dialogArgs);
					mHandler.sendEmptyMessageDelayed(MSG_FINISH, 2000);
				}
				else{
					status = 1;
					args.putInt("Reply",status);	
					args.putString("ErrCode", result.getError().getErrorCode());					
					args.putString("ErrDesc", result.getError().getErrorName());
					MyLog.e(TAG, ">>登录失败:"+result.getError().getErrorName());
					// ErrorcodeMap maps the server error code to a string resource before it is
					// shown in the error dialog.
					String err = DirectLogin.this.getString(ErrorcodeMap.getErrorcode(result.getError().getErrorCode()));
					mHandler.obtainMessage(MSG_ERROR, err).sendToTarget();		
				}
				if(mSignonListener != null)
					mSignonListener.onSignonResult(status, args);
			}
		}
	}
}
