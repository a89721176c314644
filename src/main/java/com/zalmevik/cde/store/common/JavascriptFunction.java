package com.zalmevik.cde.store.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.logging.HiLog;

public class JavascriptFunction {
	public static final String ALIASES = "himarket";
	private static final String TAG = "JavascriptFunction";
	private Context context = null;
	public JavascriptFunction(Context ctx)
	{
		context = ctx;
	}
	@JavascriptInterface
	public void details(String id,int isAutoDownload) {    
		HiLog.d(TAG, "details:"+ id+" "+isAutoDownload);
		Intent intent=new Intent(Intent.ACTION_VIEW);
		// id and isAutoDownload are appended to the URI as given. The navigation and category_id
		// extras carry the same value, once as text and once as a long.
		intent.setData(Uri.parse("himarket://details?id="+id+"&isAutoDownload=" + isAutoDownload));
		intent.putExtra("navigation", String.valueOf(-8L));
		intent.putExtra("category_id", -8L);
		context.startActivity(intent);  
    }
	@JavascriptInterface
	public void album(boolean isCategory,int storeId,int categoryId) {     
		HiLog.d(TAG, "album:"+ isCategory+" "+storeId +" "+categoryId);
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("himarket://album?isCategory="+isCategory+"&storeId=" + storeId+"&categoryId="+categoryId));
		context.startActivity(intent);  
    }
	@JavascriptInterface
	public void search(String q) {	
		HiLog.d(TAG, "search:"+ q);
		 Intent intent=new Intent(Intent.ACTION_VIEW);
		 // Uri.encode keeps the query as a single parameter, e.g. "a b&c" becomes a%20b%26c
		 // instead of splitting at the ampersand.
		 intent.setData(Uri.parse("himarket://search?q=" + Uri.encode(q)));
		 context.startActivity(intent); 
    }
	@JavascriptInterface
	public void manage(int appManager) {    
		HiLog.d(TAG, "manage:"+appManager);
		 Intent intent=new Intent(Intent.ACTION_VIEW);
		 intent.setData(Uri.parse("himarket://manage?AppManager=" + appManager));
		 context.startActivity(intent); 
    }
	@JavascriptInterface
	public void goToVod(String params) {
		HiLog.d(TAG, "goToVod:"+params);
		try {
			Intent intent = new Intent();
			intent.setClassName("com.zalmevik.vod", "com.zalmevik.vod.activity.ThirdPartnerEntryActivity");
			intent.putExtra("vodParam", params);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			details("com.zalmevik.vod",0);
		}
	}
	@JavascriptInterface
	public void toast(String msg) {    
		HiLog.d(TAG, "toast:"+msg);
		// Null or empty messages are ignored and show nothing.
		if (!TextUtils.isEmpty(msg)) {
			Toast toast=Toast.makeText(context,msg, Toast.LENGTH_LONG);
			toast.show();
		} 
    }
	
	@JavascriptInterface
	public String getToken() {

		// login status 1 means login failed
		if(HiAppStore.mApp.getLoginStatus()==1 || TextUtils.isEmpty(HiAppStore.mApp.getToken()))
		{
			// The refresh happens before the token is read, so the value returned below is
			// whatever the app holds after refreshService returns.
			AppStoreServiceHandler.getInstance(HiAppStore.mApp).refreshService(HiAppStore.mApp);
		}
		 
		HiLog.d(TAG, "getToken");
		return HiAppStore.mApp.getToken();
	}
}
