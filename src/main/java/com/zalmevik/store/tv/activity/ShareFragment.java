/*
 * Detail-page fragment for choosing one predefined share message and sending it through the system
 * share chooser. The view is inflated once and kept in rootView, and the list and button are wired
 * once in onActivityCreated. onResume reloads appInfo from the host AppDetailActivity, which share
 * and logShare read later. share builds a plain-text ACTION_SEND, then reports a pipe-separated
 * log line.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements PreferenceManager.OnActivityDestroyListener {

	/**
	 * Keeps the adapter and listeners from being created twice when onActivityCreated runs again
	 * with the kept rootView.
	 */
	private boolean initialized = false;
	private Context context;
	private Button shareButton;

	private AppStoreServiceHandler serviceHandler;
	private AppInfo appInfo;

	ListView shareListView;
	ArrayList shareItems;
	/**
	 * Index into shareItems. ShareItemClickListener writes it; ShareAdapter and share read it.
	 */
	int selectedIndex = 0;
	RadioButton checkedButton;

	View rootView;

	LayoutInflater inflater;

	AppDetailActivity detailActivity;

	private final String shareVersion = "1.1";
	private final String productCode = "1004";
	private long shareTime = -1;
	private long appId = -1;
	private String timeZone = "";
	private String loginName = "";
	private String localIp = "";
	private String deviceId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 当rootView已存在，就复用，不要再inflate一次
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_detail_share,
					container, false);
		}

		// Saved on every call because ShareAdapter inflates its rows with it.
		this.inflater = inflater;

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (!initialized) {
			initialized = true;
			shareButton = (Button) rootView.findViewById(R.id.btnShare);

			serviceHandler = AppStoreServiceHandler.getInstance(HiAppStore.mApp);

			String[] sharestrings = getResources().getStringArray(
					R.array.detailshare);
			shareItems = new ArrayList();
			for (int idx = 0; idx < sharestrings.length; idx++) {
				shareItems.add(sharestrings[idx]);
			}

			shareListView = (ListView) rootView
					.findViewById(R.id.lv_appdetail_share);

			shareListView.setOnItemClickListener(new ShareItemClickListener(this));
			ShareAdapter adapter = new ShareAdapter(this, context);
			shareListView.setAdapter(adapter);

			shareButton.setOnClickListener(new ShareButtonClickListener(this));

		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// detailActivity and appInfo are set only from the first onResume on; share, logShare and
		// ShareButtonClickListener depend on them.
		detailActivity = ((AppDetailActivity) getActivity());
		appInfo = detailActivity.appInfo;

		if (null != appInfo) {
			Log.d("CEXX", "===FragmentShare ---> mAppInfo.getId()==="
					+ appInfo.getId());
			// An id of 0 makes the button unclickable. A null appInfo leaves its clickability
			// unchanged.
			if (appInfo.getId() != 0) {
				shareButton.setClickable(true);
			} else {
				shareButton.setClickable(false);

			}
		}
	}
	
	/**
	 * Clears only when a button was recorded; if checkedButton is null, selectedIndex keeps its
	 * value.
	 */
	public void resetSelection() {
		if (checkedButton != null) {
			checkedButton.setChecked(false);
			checkedButton = null;
			selectedIndex = 0;
		}
		Log.d("CEXX", "===FragmentShare ---> reset===");
	}

	public void share() {
		Intent intent=new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm=context.getPackageManager();
        // If no activity accepts a text/plain send, a toast is shown and nothing is logged.
        List<ResolveInfo> activityList=pm.queryIntentActivities(intent, 0);

        if((null==activityList)||(activityList.size()==0)){
           Toast.makeText(context, context.getResources().getString(R.string.no_share_application), Toast.LENGTH_LONG).show();
        }else{
		String downloadURLPre = "http://app.store.example/appstore/appstore/app_detail.jsp?applicationid="
				+ appInfo.getId();

		// Text layout: the app name in corner brackets, a dash and the store name, then the chosen
		// message, then the link, each on its own line.
		intent.putExtra(Intent.EXTRA_TEXT, "《" + appInfo.getName() + "》"
				+ "— " + context.getResources().getString(R.string.app_store_name) +" \n" 
				+ (String) shareItems.get(selectedIndex) +" \n"
				+downloadURLPre);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent,
				context.getResources().getString(R.string.appdetail_share)));
		logShare();
	}
	}

	@Override
	public void onActivityDestroy() {
	}

	final void startLogin() {
		Intent intent = new Intent();
		intent.setAction("com.zalmevik.hitv.hicloud.account.SIGNON.LIB");
		intent.setPackage(context.getPackageName());
		intent.putExtra("BackAction",
				"com.zalmevik.hitv.hicloud.account.appdetail.SIGNON");
		intent.putExtra("AppKey", CDEConst.AppKey);
		intent.putExtra("AppSecret", CDEConst.AppSecret);
		// Request code 123. The sign-on action is resolved only within this app's own package and
		// receives the key and secret extras.
		startActivityForResult(intent, 123);
	}

	private void logShare() {
		shareTime = AndroidUtil.getCurrentUTCTime();
		// When appInfo is null, appId keeps its previous value, initially -1.
		if (appInfo != null) {
			appId = appInfo.getId();
		}
		timeZone = HiAppStore.mApp.getTimeZone();
		loginName = HiAppStore.mApp.getLoginName();
		localIp = CDEConst.LocalIpAddress;
		deviceId = CDEConst.DEVICEID;
		final String SPLIT_SYMBOL = "|";
		// Twelve fields joined by "|": share version, product code, UTC time, app id, version
		// code, version name, this package, this app's version, time zone, login name, IP and
		// device id.
		String logContent = shareVersion + SPLIT_SYMBOL + productCode
				+ SPLIT_SYMBOL + shareTime + SPLIT_SYMBOL + appId
				+ SPLIT_SYMBOL + appInfo.getVersionCode() + SPLIT_SYMBOL
				+ appInfo.getVersion() + SPLIT_SYMBOL
				+ HiAppStore.mApp.getPackageName() + SPLIT_SYMBOL
				+ AppUtils.getAppVersionName() + SPLIT_SYMBOL + timeZone
				+ SPLIT_SYMBOL + loginName + SPLIT_SYMBOL + localIp
				+ SPLIT_SYMBOL + deviceId;
		DataReporter.getInstance(context).reportLog(
				logContent);
		Log.d("CEXX", "FragmentShare ---> logContent : " + logContent);
	}
}
