/*
 * Turns broadcasts whose action names come from a ReceiverAdapterInterface into app-store actions.
 * setAdatperReceiverInterface registers an inner receiver for those actions plus time-zone and
 * connectivity changes; it renames each matched action to an internal constant and hands the
 * intent to onReceive, which dispatches on that name. Service and network work runs on new
 * threads, and state is shared through HiAppStore.mApp and the "firstBootFlag" preference that
 * AppUpdateReceiver resets on boot. Pair each registration with unregisterReceiver.
 */
package com.zalmevik.cde.store.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.R;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DownloadEnvironmentService;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

public class CustomerManagerReceiver {
   private static final String TAG = "CustomerManagerReceiver";
   
   private static final String ACTION_NEW_CUSTOMER = "com.zalmevik.store.NEW_CUSTOMER";
   private static final String ACTION_USERINFO_CHANGE = "com.zalmevik.store.UPDATE_PIC";
   private static final String ACTION_LOGOUT = "com.zalmevik.store.LOGOUT";
   private static final String ACTION_BACK_APPDETAIL = "com.zalmevik.store.appdetail.SIGNON";
   private static final String ACTION_QUIT_APP = "com.zalmevik.store.QUIT_APP";
   private static  final String ACTION_BACK_APPMANAGER = "com.zalmevik.store.AppManager.SINGON";
   
   /**
    * Context of the most recent broadcast; the connectivity thread reads this field when it runs,
    * not a copy taken at dispatch.
    */
   Context ctx;
   public static final String KEY_START_ACTIVITY = "key_start";
   public static final String KEY_APPMANAGER_ACTIVITY = "key_appmanager";
   public BroadcastReceiver mAdapterReceiver;
   private Handler mHandler = new Handler();
   
   private static void print(final String msg) {
   }
   
   
   public void onReceive(Context context, Intent intent) {
      HiLog.d("CustomerManagerReceiver" + intent.getAction());
      ctx = context;
      if (ACTION_BACK_APPMANAGER.equals(intent.getAction())) {
    	  HiLog.d("CustomerManagerRecever", "login success" + HiAppStore.mApp.getIsEnter());
    	  Bundle bundle = intent.getExtras();
    	  // Without extras the code stays -1 and nothing launches; Bundle.getInt returns 0 for a
    	  // missing "Reply" key, so extras lacking it count as success.
    	  int replayCode = -1;
    	  if (bundle != null){
    		  replayCode = bundle.getInt("Reply");
    	  }
    	  if ( replayCode  == 0) {
    		  // After entering the store the app-manager activity is relaunched; otherwise the
    		  // start activity opens with from=manage. Both class names come from extras the inner
    		  // receiver adds.
    		  if (HiAppStore.mApp.getIsEnter()) {
        		  Intent appManagerIntent = new Intent();
        		  appManagerIntent.setClassName(context, intent.getStringExtra(KEY_APPMANAGER_ACTIVITY));
        		  appManagerIntent.putExtras(intent.getExtras());
        		  // NEW_TASK is required to start an activity from a non-activity context;
        		  // CLEAR_TOP removes activities above an existing instance.
        		  appManagerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        		  appManagerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		  ctx.startActivity(appManagerIntent);
        	  }else{
        		  Intent appdetailIntent = new Intent();
        		  appdetailIntent.setClassName(context, intent.getStringExtra(KEY_START_ACTIVITY));
        		  appdetailIntent.putExtras(intent.getExtras());
        		  appdetailIntent.putExtra("from", "manage");
        		  appdetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        		  appdetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		  ctx.startActivity(appdetailIntent);
        	  }
    	  }
      } 
      else if (ACTION_NEW_CUSTOMER.equals(intent.getAction())) {
          // Service work runs on a new thread because a receiver registered without a handler is
          // called on the main thread.
          new Thread() {
        	   public void run() {
                   AppStoreServiceHandler.getInstance(HiAppStore.mApp).refreshService(HiAppStore.mApp);
        	   }
           }.start();
      } else if(ACTION_USERINFO_CHANGE.equals(intent.getAction())){
    	  new Thread() {
      	   public void run() {
      		 AppStoreServiceHandler.getInstance(HiAppStore.mApp).getCustomerInfo();
      	   }
         }.start();
      }
      else if(ACTION_LOGOUT.equals(intent.getAction())) {
    	  new Thread() {
         	   public void run() {
         		 AppStoreServiceHandler.getInstance(HiAppStore.mApp).refreshService(HiAppStore.mApp);
         	   }
          }.start();
    	   // Clears the cached user image and names, then rebroadcasts the internal logout action
    	   // to any receiver listening for it.
    	   HiAppStore.userImage = null;
           HiAppStore.mApp.setLoginName("");
           HiAppStore.mApp.setNickName("");
           Intent it = new Intent();
           it.setAction(ACTION_LOGOUT);
           ctx.sendBroadcast(it);  
      }else if(android.content.Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())){
    	  HiLog.i("TimeZone", "android.intent.action.TIMEZONE_CHANGED");
    	  new Thread() {
          	   public void run() {
          		// The new zone is stored before the refresh runs, so the refresh sees it.
          		String timeZone =  AndroidUtil.getCurrentTimeZone();
          		 HiAppStore.mApp.setTimeZone(timeZone);
          		 AppStoreServiceHandler.getInstance(HiAppStore.mApp).refresh(HiAppStore.mApp);
          	   }
           }.start();
      }else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())){
    	 // IP and connection state are recorded on every connectivity change; the update notice is
    	 // attempted only when connected and firstBootFlag reads 0, its default here.
    	 HiAppStore.mApp.setIp(CDEConst.LocalIpAddress);
    	 HiAppStore.mApp.setNetworkFlag(DownloadEnvironmentService.isNetworkConnected(HiAppStore.mApp));
        if (HiAppStore.mApp.isNetworkFlag() ) {
        	SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(ctx);
			final SharedPreferences.Editor editor = spf.edit();
			int bootFlag =spf.getInt("firstBootFlag", 0);
			if (bootFlag == 0) {
				//boot complete for update notify.
				new Thread() {
					@Override
					public void run() {
						// With no pending updates no message is posted, but the flag below is
						// still set.
						int num = AndroidUtil.getUpdateList(ctx,0).size();
						if(num > 0){
							String title = ctx.getString(R.string.updateTitle);
							// num fills the template's first argument and the store name its
							// second.
							String content = String.format(ctx.getString(R.string.updateMessage),num,ctx.getString(R.string.app_store_name));
							ContentValues values = new ContentValues();
							values.put("message_id", 0);
							values.put("message_type", 2);
							values.put("message_title", title);
							values.put("message_content", content);
							values.put("package_name", "com.zalmevik.store.tv");
							values.put("provider_id", 0);
							values.put("launch_type", "3");
							values.put("launch_cmd", "android.intent.action.VIEW");
							values.put("launch_param", "himarket://manage?AppManager=2");
							try {
								// An insert failure is only printed, so the flag is still written.
								ctx.getContentResolver().insert(Uri.parse("content://com.zalmevik.service.message/message"), values);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
						// Setting 1 keeps later connectivity changes from repeating the notice
						// until the boot-completed path in AppUpdateReceiver sets it to 0 again.
						editor.putInt("firstBootFlag", 1);
						editor.commit();
					}
				}.start();
			}
        }
      }else if(intent.getAction().equals(ACTION_QUIT_APP+ctx.getPackageName())){
    	  ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    	  // Takes the top task; if its base activity belongs to another package, the task saved in
    	  // HiAppStore.runningTaskInfo is used instead.
    	  List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
    	  ComponentName componentName = runningTasks.get(0).baseActivity;
    	  HiLog.d(CustomerManagerReceiver.TAG,"1:" +componentName.getPackageName() +","+ctx.getPackageName()+","+HiAppStore.runningTaskInfo);
    	  if(!componentName.getPackageName().equals(ctx.getPackageName())){
    		  HiLog.d(CustomerManagerReceiver.TAG,"2:" +componentName.getPackageName() +","+ctx.getPackageName()+","+HiAppStore.runningTaskInfo);
    		  runningTasks.set(0, HiAppStore.runningTaskInfo);
    		  componentName = runningTasks.get(0).baseActivity;
    	  }
    	  try{
    		  Intent appdetailIntent = new Intent();
    		  appdetailIntent.setComponent(componentName);
    		  appdetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
    		  appdetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		  // Relaunches that base activity with exitflag "1"; launch failures are printed and
    		  // ignored.
    		  appdetailIntent.putExtra("exitflag", "1");
    		  ctx.startActivity(appdetailIntent);
    	  }catch(Exception e){
    		  e.printStackTrace();
    	  }
      }
   }
   
   /**
    * Does nothing for a null adapter. Each call builds a new receiver and overwrites
    * mAdapterReceiver, so only the latest one can be unregistered.
    */
   public void setAdatperReceiverInterface(Context context,final ReceiverAdapterInterface rai) {
	   if(rai != null){
		   final ReceiverAdapterInterface.AppManagerBackObject appManagerBackAction = rai.getAppManagerBackAction();
		   mAdapterReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					// Each adapter action is renamed in place to its internal constant; time-zone,
					// connectivity and unmatched actions pass through unchanged.
					if(intent.getAction().equals(rai.getAppDetailBackAction())){
						intent.setAction(ACTION_BACK_APPDETAIL);
						
					}else if(intent.getAction().equals(rai.getNewCustomerAction())){
						intent.setAction(ACTION_NEW_CUSTOMER);
						
					}else if(intent.getAction().equals(rai.getCustomerInfoChangeAction())){
						intent.setAction(ACTION_USERINFO_CHANGE);
						
					}else if(intent.getAction().equals(rai.getLogoutAction())){
						intent.setAction(ACTION_LOGOUT);
						
					}else if(intent.getAction().equals(rai.getQuitAppAction())){
						intent.setAction(ACTION_QUIT_APP+context.getPackageName());
						
					}else if(intent.getAction().equals(appManagerBackAction.backAction)){
						intent.setAction(ACTION_BACK_APPMANAGER);
						// Class names travel as extras so onReceive can launch them; a null class
						// becomes an empty string.
						intent.putExtra(KEY_START_ACTIVITY, appManagerBackAction.mStartClass == null?"":appManagerBackAction.mStartClass.getName());
						intent.putExtra(KEY_APPMANAGER_ACTIVITY, appManagerBackAction.mAppManagerClass == null?"":appManagerBackAction.mAppManagerClass.getName());
					}else if(intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)){
						
					}else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
						
					}
					
					// Forwards the same intent, now renamed, so onReceive never sees the adapter's
					// original action name.
					CustomerManagerReceiver.this.onReceive(context, intent);
				}
			};
			
			// The filter lists the adapter's six actions plus the two system actions the renaming
			// code passes through.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(rai.getAppDetailBackAction());
			intentFilter.addAction(rai.getCustomerInfoChangeAction());
			intentFilter.addAction(rai.getLogoutAction());
			intentFilter.addAction(rai.getNewCustomerAction());
			intentFilter.addAction(rai.getQuitAppAction());
			intentFilter.addAction(appManagerBackAction.backAction);
			intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			
			context.registerReceiver(mAdapterReceiver, intentFilter);   
	   }
   }
   
   public void unregisterReceiver(Context context){
	   // Skips when nothing was registered; mAdapterReceiver is not cleared afterwards.
	   if(mAdapterReceiver != null){
		   context.unregisterReceiver(mAdapterReceiver);   
	   }
   }
   
}
