/*
 * Abstract launcher activity that makes sure the user is logged in and then routes either to a
 * partner activity chosen by the "from" extra or to the subclass's portal. Problems are reported
 * through the subclass's handleError. Login runs on two background threads. One calls
 * refreshService. The other polls the application and posts MSG_FINISH or MSG_ERROR to mHandler,
 * so routing and error reporting happen on the thread that created the handler. A Back key release
 * sets isBack, which makes the handler drop later results. runActivityFlag, taken from a new
 * intent and cleared in onResume, decides whether onRestart finishes the activity.
 */
package com.zalmevik.cde.store.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.bean.ThirdPartnerStruct;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.hicloud.account.AccountApplication;
import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;

public abstract class StartupBaseActivity extends Activity {

	private static final String TAG = "StartupBaseActivity";
	/**
	 * Holds the "from" extra. It is read in onCreate and replaced in onNewIntent, and null or
	 * empty means the portal is opened.
	 */
	String redirectTag = "";
	private boolean runActivityFlag = false;
	Context ctx;
	/**
	 * Written on the main thread in onCreate and on the polling thread after the login wait.
	 */
	boolean networkAvailable;
	
	/**
	 * Set on a Back key release and never reset, so every message after that is ignored.
	 */
	boolean isBack = false;
	
	/**
	 * Gets errorcode, errorname and tag from a MSG_ERROR bundle. The tag is
	 * CDEConst.AppStore_NetworkErrorCode for no network, 1 for a failed login and 0 for an
	 * interrupted wait. errorcode or errorname is null when the bundle did not put it.
	 */
	public abstract void handleError(String errorcode, String errorReason, int tag);
	private final int MSG_FINISH=1;
	private final int MSG_ERROR = 2;

	/**
	 * Set to the creation time in onCreate.
	 */
	long time = 0;
	
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	Handler mHandler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		// Results that arrive after Back was released neither navigate nor report an error.
    		if(isBack){
    			return;
    		}
    		
    		switch (msg.what) {
    		
    		case MSG_FINISH:
    			 
    			// The "progress" value in the MSG_FINISH bundle is not read here.
    			if(!TextUtils.isEmpty(redirectTag)){
    				HiLog.d("登陆完成后进行准备进行第三方跳转" + " " + " redirectTag:" + redirectTag);
    				gotoTargetActivity(redirectTag, getIntent());
    			}else{
    				HiLog.d("登陆完成后进入首页");
    				gotoPortal();
    			}
				break;
    		
    		case MSG_ERROR:
				// Before the subclass handles the error, the account SDK instance is obtained with
				// the user domain from the store settings map plus the device id, app key and
				// secret.
				String domainname = (String) HiAppStore.mApp.getAppStoreSetting(null).get("KEY_DOMAIN_USER");
				AccountApplication.getInstance(ctx, CDEConst.DEVICEID, domainname, HiAppStore.mApp.getAppKey(),HiAppStore.mApp.getAppSecret(),"0");
    			Bundle errbundle = msg.getData();
    			handleError(errbundle.getString("errorcode"), errbundle.getString("errorname"), errbundle.getInt("tag"));
    			break;
    			
    		default:
    			break;
    		}
    	}
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setTime(System.currentTimeMillis());
		ctx = this;
		redirectTag = getIntent().getStringExtra("from");
		// init runs before both branches below, so download tasks are set up whether or not the
		// activity is being recreated.
		init();

		 // A saved state means the activity is being recreated, so the network check and login are
		 // skipped. An exitflag of "1" finishes, a redirect tag goes to its target, and otherwise
		 // the portal opens.
		 if (savedInstanceState != null) {
			 String exitFlag=getIntent().getStringExtra("exitflag");
			 Log.d(TAG, "savedInstanceState!=null :from=" + redirectTag);
			 //进入分支，退出时结束当前activity
			 if(exitFlag!=null && exitFlag.equals("1")){
				 finish();
			 }else if(!TextUtils.isEmpty(redirectTag)){
				 gotoTargetActivity(redirectTag, getIntent());
			 }else{
				 gotoPortal();
			 }
	     } else {
		 Log.d(TAG, "savedInstanceState=null :from=" + redirectTag);		 
		 networkAvailable = EnvironmentService.isNetworkConnected(this);
		 Log.d(TAG, "network status:" + networkAvailable);


		 // The error is posted instead of handled directly, so handleError runs after onCreate
		 // returns. The return skips the closing log line.
		 if (!networkAvailable) {
			 Message msg = new Message();
				msg.what=MSG_ERROR;
				Bundle errbundle = new Bundle();
				errbundle.putInt("tag", CDEConst.AppStore_NetworkErrorCode);
				errbundle.putString("errorname", "");
				errbundle.putString("errorcode", "");
				msg.setData(errbundle);
				mHandler.sendMessage(msg);
				return;
		 }
		 else 
		 {

		    // Login is skipped only when the app reports it was entered, the status is not
		    // LOGINFAILED and a token exists. Any other case starts the background login.
		    if(HiAppStore.mApp.getIsEnter() && 
				HiAppStore.mApp.getLoginStatus()!=CDEConst.LOGINFAILED && 
				!SDKUtil.isEmpty(HiAppStore.mApp.getToken())){
		    	if(!TextUtils.isEmpty(redirectTag)){
   				 HiLog.d(TAG, "redirectTag不为空，将进入跳转");
   				 gotoTargetActivity(redirectTag, getIntent());
   			    }else{
   			    	HiLog.d(TAG, "标记，从这里进入跳转");
   			    	gotoPortal();
   			    }
		    }else{
			    HiLog.d("进行登录");
			    logon();
		    }
		 }
		 }
		 HiLog.d(TAG, "startup onCreate redirectTag:"+redirectTag);
	}
	
	private void logon() {

		HiLog.d("进入登录");
		// This refresh runs at the same time as the polling thread below, which watches the
		// application for its outcome.
		new Thread() {
			@Override
			public void run() {
				AppStoreServiceHandler.getInstance(HiAppStore.mApp).refreshService(HiAppStore.mApp);
			}
		}.start();
		
		Thread tGetProgress = new Thread() {
			
			@Override
			public void run() {
				try {
					HiAppStore app = (HiAppStore) ctx.getApplicationContext();
					int i = 0;
					// wait up to about 15 seconds for the login to finish
					while (!app.getRefreshApplicationTag()&&(SDKUtil.isEmpty(app.getFailedReason()))) {
						i++;
						Thread.sleep(100);
						if (i > 150) {
							app.setLoginStatus(CDEConst.LOGINFAILED);
							break;
						}
					}
					HiLog.i("test1","sleep " + (i));
					
					// The network is checked again after the wait, so a connection lost during
					// login is reported as a network error even if login succeeded.
					networkAvailable = EnvironmentService.isNetworkConnected(ctx);

					 if (!networkAvailable) {
						 Message msg = new Message();
							msg.what=MSG_ERROR;
							Bundle errbundle = new Bundle();
							errbundle.putInt("tag", CDEConst.AppStore_NetworkErrorCode);
							errbundle.putString("errorname", "");
							errbundle.putString("errorcode", "");
							msg.setData(errbundle);
							mHandler.sendMessage(msg);
							return;
					 }
					
					// A timeout arrives here with LOGINFAILED and an empty reason, so errorname is
					// sent empty. These bundles never carry an errorcode.
					if(app.getLoginStatus() == CDEConst.LOGINFAILED){
						Log.d(TAG,"logon failed:"+app.getLoginStatus()+","+app.getFailedReason());
						if(!SDKUtil.isEmpty(app.getFailedReason())){
							Message msg = new Message();
							msg.what=MSG_ERROR;
							Bundle errbundle = new Bundle();
							errbundle.putInt("tag", 1);
							errbundle.putString("errorname", app.getFailedReason());
							msg.setData(errbundle);
							mHandler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what=MSG_ERROR;
							Bundle errbundle = new Bundle();
							errbundle.putInt("tag", 1);
							errbundle.putString("errorname", "");
							msg.setData(errbundle);
							mHandler.sendMessage(msg);
						}
						return ;
					}
					
						// Any status other than LOGINFAILED counts as success, even when a failure
						// reason is what ended the wait.
						HiLog.d("登录成功");
						Message msg = new Message();
						msg.what=MSG_FINISH;
						Bundle bundle = new Bundle();
						bundle.putInt("progress", 3 * 192);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
						return ;
				} catch (InterruptedException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what=MSG_ERROR;
					Bundle errbundle = new Bundle();
					errbundle.putInt("tag", 0);
					errbundle.putString("errorcode", "");
					msg.setData(errbundle);
					mHandler.sendMessage(msg);
				}
			}
		};
		tGetProgress.start();

	}
	

	
	public abstract void gotoPortal();

	private void init() {
		// Download tasks are initialised on the calling thread. Cache cleanup then runs on its own
		// thread, so onCreate does not wait for it.
		HiCommonService.getInstance().getDownloadService().initDownloadTask();

		new Thread(){
			@Override
			public void run() {
					AndroidUtil.clearCachePic();
					AndroidUtil.clearDownloadFile(HiCommonService.getInstance().getDownloadContext().getAllTasks());
					if (HiCommonService.getInstance().getEnvironmentService().isDownloadToDataFiles()) {
						AndroidUtil
								.checkDataFilesPermission();
					}
			}
			}.start();
	
		String      sdkVersion = CDEConst.SDKVERSION;
        HiLog.i("Android SDK Version:" + sdkVersion);
         
        // Only logs. The empty check prevents parsing "", but any other non-numeric value would
        // make parseInt throw NumberFormatException.
        if (!sdkVersion.equals("") && (Integer.parseInt(sdkVersion) >= 10))
        {
        	HiLog.i("sdkVersion >= 10, add StrictMode code!");
        }
         
	}

	
	/**
	 * Resolves from in two steps. A non-empty class name in parterNeedsClass for that key wins.
	 * Otherwise the first thirdPartnerStruct entry whose host equals from, ignoring case, is used
	 * (e.g. from "Foo" matches host "foo"). If neither matches, the portal opens. The given intent
	 * itself is retargeted, so its extras reach the target.
	 */
	public void gotoTargetActivity(String from,Intent curIntent){
		
		 ThirdPartnerStruct thirdPartnerStructTmp = null;
		 if (AndroidUtil.isNotEmpty(HiAppStore.parterNeedsClass.get(from))) {
			 thirdPartnerStructTmp = new ThirdPartnerStruct();
			 thirdPartnerStructTmp.setClassName(HiAppStore.parterNeedsClass.get(from));
		 }
		 for (int i = 0; i < HiAppStore.thirdPartnerStruct.size()
		 && thirdPartnerStructTmp == null; i++) {
			 ThirdPartnerStruct t = HiAppStore.thirdPartnerStruct.get(i);
			 if (from.equalsIgnoreCase(t.getHost())) {
				 thirdPartnerStructTmp = t;
			 }
		 }
		 HiLog.d(TAG, "gotoTarget:"+from+","+thirdPartnerStructTmp);
		 if (thirdPartnerStructTmp == null) {
			 gotoPortal();
			 return;
		 }
		 curIntent.setClassName(getApplication(), (thirdPartnerStructTmp == null ? "" : thirdPartnerStructTmp.getClassName()));
		 // setFlags replaces every flag already on the intent. REORDER_TO_FRONT brings a running
		 // instance of the target forward instead of stacking a new one.
		 curIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		 startActivity(curIntent);
		
	}
	 
	@Override
	protected void onNewIntent(Intent intent) {
		AndroidUtil.checkExitAppStore(intent,this);
		super.onNewIntent(intent);
		String exitFlag=intent.getStringExtra("exitflag");
		HiLog.d("退出标志  flag="+exitFlag);
		runActivityFlag = intent.getBooleanExtra("RunActivity", false);
		HiLog.d("runActivity是否可退出标志 runActivityFlag="+runActivityFlag);
		// The exit flag is honoured only when the intent does not ask for RunActivity.
		if(!runActivityFlag){
			//退出
			if(exitFlag!=null && exitFlag.equals("1")){
				finish();
			}
		}
		
		 // The redirect tag is replaced from the new intent. An empty tag leaves the current
		 // screen as it is.
		 redirectTag = intent.getStringExtra("from");
		 if(!TextUtils.isEmpty(redirectTag)){
			 gotoTargetActivity(redirectTag, intent);
		 }
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		runActivityFlag = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The activity finishes on restart unless runActivityFlag is true at this point, and
		// onResume sets it back to false each time.
		if(!runActivityFlag){
			finish();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		HiLog.d(TAG, "onSaveInstanceState is called");
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			isBack = true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
