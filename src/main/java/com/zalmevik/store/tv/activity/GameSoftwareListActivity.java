/*
 * Shows a scrolling grid of apps for one source: a category, a recommendation, a "guess" list or a
 * topic. onCreate reads the intent extras to choose the source, builds a request parameter map and
 * hands it to the scroll view's loadPage. Package add and remove broadcasts are received while the
 * screen lives, and package names queued in pendingRefreshes get their corner marks refreshed on
 * the next onResume. onStart records a start time, and onStop sends one pipe-separated usage
 * record through DataReporter.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.adapter.AppListAdapter;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.view.HitvStoreScrollView2;
import com.zalmevik.store.tv.view.MagnifyViewForList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 游戏软件列表
 */
public class GameSoftwareListActivity extends BaseMainActivity {
	
	static Handler uiHandler = new Handler();
	HitvStoreScrollView2 scrollView;
	TextView superCategoryView;
	TextView currentCategoryView;
	
	 private ImageView dividerView;
	 
	 private boolean isCategory;
	 private String storeId;
	 private long categoryId;
	 private String vspName;
	 
	MagnifyViewForList magnifyView;
	View loadingView;
	FilterBarController dataLoader;
	
	/**
	 * Raw list of package names (each is cast to String in onResume) whose corner marks must be
	 * refreshed; it is drained and cleared on every resume.
	 */
	List pendingRefreshes;
	
	int[] locationOnScreen = new int[2];
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed = false;
	
	
	/**
	 * Keeps registerReceiver and unregisterReceiver paired: both the back key and onDestroy
	 * unregister, and a second unregisterReceiver call on the same receiver would throw
	 * IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;
	private BroadcastReceiver packageChangeReceiver = new PackageChangeReceiver2(
			this);
	
	
	/**
	 * The fields below are the values of the usage record that reportLog builds, in that order.
	 */
	private final String logVersion = "1.1";
	private final String logAppId = "1005";
	/**
	 * Set in onStart; reportLog subtracts it to get duration.
	 */
	private long startTime = -1;
	private long duration = -1;
	/**
	 * Replaced by the intent's "navigation" extra only when no categoryId was passed.
	 */
	private String navigation = "0";
	/**
	 * Id of the category or topic being listed; the guess list reports 0.
	 */
	private long sourceId = 0;
	private int logStatus = 0;
	private String timeZone = "";
	private String loginName = "";
	private String localIp = "";
	private String deviceId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_software_list);
		
		scrollView = (HitvStoreScrollView2) findViewById(R.id.game_software_list_view);
		superCategoryView = (TextView) findViewById(R.id.super_category);
		currentCategoryView = (TextView) findViewById(R.id.current_category);
		dividerView = (ImageView) findViewById(R.id.divider);
		
		pendingRefreshes = new ArrayList();
		dataLoader = new FilterBarController(this);
		
		 /*分类页面参数*/
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
        	// isCategory defaults to true and categoryId to -1 when those extras are absent.
        	isCategory = extras.getBoolean("isCategory", true);
        	HiLog.d("得到的isCategory="+isCategory);
        	storeId = extras.getString("storeId");
        	categoryId = extras.getLong("categoryId", -1);
        	vspName = extras.getString("vspName", null);
        }
		// A categoryId of -1 means no direct target, so the "type" extra picks the list: 0 loads a
		// category object, 1 a recommendation and 2 the guess list. Any other value loads nothing.
		if (categoryId == -1) {
			Intent intent = getIntent();
			navigation = intent.getStringExtra("navigation");
			int listType = intent.getIntExtra("type", 0);
			if (listType == 0) {
				loadAppCategory();
			} else if (listType == 1) {
				loadRecommended();
			} else if (listType == 2) {
				loadGuessList();
			}
		} else {
			if(isCategory){
				//跳转分类
				loadCategoryById();
				HiLog.d("商店类型storeType="+storeId);
				
				 // An empty storeId or "0" means a plain category, with a category-name title; any
				 // other storeId is treated as a store zone.
				 if(TextUtils.isEmpty(storeId)||storeId.equalsIgnoreCase("0")){
					 HiLog.d("设置分类名显示");
		                 scrollView.setTitleListener(new CategoryLinkCallback(this));
		                } else{
		                 HiLog.d("设置专区名显示");
		                 scrollView.setTitleListener(new ZoneLinkCallback(this));
		                }
			}else{
				//跳转专题
				scrollView.setTitleListener(new AlbumLinkCallback(this));
				loadTopic();
			}
			
		}
		
		magnifyView = (MagnifyViewForList) findViewById(R.id.magnify_view);
		magnifyView.setAnimationEnabled(AppUtils.isAnimationEnabled());
		
		AppListAdapter adapter = scrollView.getListviewAdapter();
		// The adapter can be null, so the focus callback is attached only when one exists.
		if (adapter != null) {
			adapter.setListener(new FocusImageCallback(this));
		}
		
		if (!receiverRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package add and remove broadcasts carry a package: data URI, so without this scheme
			// the filter would not match them.
			intentFilter.addDataScheme("package");
			registerReceiver(packageChangeReceiver, intentFilter);
			receiverRegistered = true;
		}
	}
	
	
	
	
	final void refreshCornerMark(String packageName) {
		// check if the package is belongs to the app list showing currently
		if(scrollView != null && scrollView.containsPackage(packageName)) {
			AppListAdapter adapter = scrollView.getListviewAdapter();
			if(adapter != null) {
				adapter.onCornerMarkChanged(packageName);
				HiLog.d("CEXX ---> refresh corner mark.");
			}
		}
	}
	
	/**
	 * Titles come from the "super_category" extra and the category name, prefixed by the "all"
	 * string when category_all is set. The first page asks for 40 items from offset 0, with
	 * categorytype 54 for "all" or 7 otherwise. If the "app_category" extra is missing, nothing is
	 * loaded and sourceId stays unchanged.
	 */
	private void loadAppCategory() {
		dataLoader.show();
		Intent intent = getIntent();
		Serializable objCategory = intent.getSerializableExtra("app_category");
		if (objCategory != null) {
			AppCategory category = (AppCategory) objCategory;
			boolean categoryAll = intent.getBooleanExtra("category_all", false);
			String superCategory = intent.getStringExtra("super_category");
			if (superCategory != null) {
				superCategoryView.setText(superCategory);
			}
			if (categoryAll) {
				currentCategoryView.setText(getResources().getString(R.string.all) 
						+ category.getCategoryName());
			} else {
				currentCategoryView.setText(category.getCategoryName());
			}
			HashMap params = new HashMap();
			params.put("offset", "0");
			params.put("expected_count", "40");
			params.put("category_id", category.getCategoryId() + "");
			params.put("sourcetype", "0");
			params.put("tagtype", "0");
			params.put("playmode", "0");
			
			if (categoryAll) {
				params.put("categorytype", "54");
			} else {
				params.put("categorytype", "7");
			}
			
			params.put("storetype", "0");
			params.put("sorttype", "3");
			
			scrollView.init(3, 4);
			scrollView.loadPage(params, 5, String.valueOf(category.getCategoryId()), category.getCategoryId());
			
			sourceId = category.getCategoryId();
		}

	}
	
	private void loadRecommended() {
		Intent intent = getIntent();
        Serializable objRecommended = intent.getSerializableExtra("recommended_info");
        if (objRecommended != null) {
        	RecommendedInfo info = (RecommendedInfo) objRecommended;
        	// Only types 33, 40 and 41 start a request. Other types set the titles but load
        	// nothing and leave sourceId as it was.
        	int infoType = info.getRecommendedType();
        	if (vspName == null) {
				superCategoryView.setText(getResources().getString(R.string.column));
			} else {
				superCategoryView.setText(vspName);
			}
 			currentCategoryView.setText(info.getName());
        	if (infoType == 33) {
        		HashMap params = new HashMap();
    			// Type 33 is requested as a topic keyed by the recommendation id, sorted with
    			// sorttype 3.
    			params.put("topicid", info.getId() + "");
    			params.put("offset", "0");
    			params.put("expected_count", "40");
    			params.put("sorttype", "3"); 
    			scrollView.init(4, 4);
    			scrollView.loadPage(params, 6, String.valueOf(info.getId()), info.getId());
    			
    			sourceId = info.getId();
        	} else if (infoType == 40 || infoType == 41)
        	{
        		// For types 40 and 41 the recommendation id is sent as storetype with categorytype
        		// 53 and sorttype 5. Only this branch shows the filter bar.
        		dataLoader.show();
        		HashMap params = new HashMap();
    			params.put("offset", "0");
    			params.put("expected_count", "40");
    			params.put("storetype", Long.toString(info.getId()));
    			params.put("sourcetype", "0");
    			params.put("categorytype", "53");
    			params.put("sorttype", "5");
    			params.put("playmode", "0");
    			scrollView.init(3, 4);
    			scrollView.loadPage(params, 11, String.valueOf(info.getId()), info.getId());
    			
    			sourceId = info.getId();
        	}
        }
	}
	
	private void loadGuessList() {
		// The guess list has a single title, so the second title and the divider are hidden.
		currentCategoryView.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		superCategoryView.setText(getResources().getString(R.string.homepage_guess_title));
		HashMap params = new HashMap();
		params.put("offset", "0");
		// The guess list asks for 60 items and passes no id: an empty string and -6L.
		params.put("expected_count", "60");

		if (scrollView != null) {
			scrollView.init(3, 4);
			scrollView.loadPage(params, 10, "", -6L);
			sourceId = 0;
		}
	}
	
	/**
	 * Reached when isCategory is false. categoryId is used as the topic id, while the string "-3"
	 * is passed as the third loadPage argument.
	 */
	private void loadTopic() {
        	HiLog.d("跳转到专题");
			HashMap params = new HashMap();
    			params.put("topicid", categoryId + "");
    			params.put("offset", "0");
    			params.put("expected_count", "40");
    			params.put("sorttype", "3"); 
    			scrollView.init(4, 4);
    			scrollView.loadPage(params, 6, String.valueOf(-3), categoryId);
    			
    			sourceId = categoryId;
    }
	
	/**
	 * Unlike the other category request, this one asks for 20 items per page. storeId decides
	 * between a plain category (categorytype 7, storetype 0) and a store zone (categorytype 53,
	 * storetype set to storeId).
	 */
	private void loadCategoryById() {
        HiLog.d("跳转到分类");
       dataLoader.show();
	
      HashMap params = new HashMap();
      params.put("offset", "0");
      params.put("expected_count", "20");
      params.put("category_id", categoryId + "");
      params.put("sourcetype", "0");
      params.put("tagtype", "0");
      params.put("playmode", "0");
      
      if(TextUtils.isEmpty(storeId)||storeId.equalsIgnoreCase("0")){
	      params.put("categorytype", "7");  
	      params.put("storetype", "0");
      }else {
    	  params.put("categorytype", "53");
	      params.put("storetype", storeId);
      }
      
      params.put("sorttype", "3");
      
      scrollView.init(3, 4);
      scrollView.loadPage(params, 5, String.valueOf(categoryId), categoryId);
      sourceId = categoryId;
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			// The receiver is unregistered as soon as back is pressed, before onDestroy. The key
			// still goes to super, so normal back handling follows.
			case KeyEvent.KEYCODE_BACK:
				// 退出应用时，释放焦点放大控件。
				if(magnifyView != null) {
					magnifyView.releaseMagnify();
					magnifyView.delayRestore();
				}
				  if (receiverRegistered) {
					unregisterReceiver(packageChangeReceiver);
					HiLog.d("CEXX ---> unregisterReceiver(mPackageChangededReceiver)");
					receiverRegistered = false;
				}
				break;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		resumed = true;
		if (pendingRefreshes.size() > 0) {
			// refresh corner mark for when the specified application corner
			// mark has been changed
			Iterator tc = pendingRefreshes.iterator();
			// A package queued more than once is refreshed once for each entry.
			while (tc.hasNext()) {
				String packageName = (String) tc.next();
				refreshCornerMark(packageName);
			}
			// Clearing after the loop means each queued change is applied on one resume only.
			pendingRefreshes.clear();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		// Marks the start of the visible session that onStop reports.
		startTime = AndroidUtil.getCurrentUTCTime();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// A record is sent on every stop, so leaving and returning to the screen yields one record
		// per start/stop pair.
		reportLog();
		super.onStop();
	}




	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(packageChangeReceiver);
			receiverRegistered = false;
		}
		// The scroll view is released after the receiver is unregistered, just before the activity
		// is torn down.
		scrollView.release();
		super.onDestroy();
	}
	
	/** 上报日志 */
	private void reportLog() {
		// Elapsed time since onStart, in the units of AndroidUtil.getCurrentUTCTime; for example,
		// a start of 1000 and a stop of 4000 give 3000.
		duration = AndroidUtil.getCurrentUTCTime() - startTime;
		timeZone = HiAppStore.mApp.getTimeZone();
		loginName = HiAppStore.mApp.getLoginName();
		localIp = CDEConst.LocalIpAddress;
		deviceId = CDEConst.DEVICEID;
		
		// Thirteen fields joined by "|": version, app id, start time, duration, navigation, source
		// id, status, package name, app version, time zone, login name, local IP and device id. A
		// null value, such as a missing navigation extra, is written as "null" by string
		// concatenation.
		String result = logVersion + "|" + logAppId + "|" + startTime 
				+ "|" + duration + "|" + navigation + "|" + sourceId + "|" + logStatus + "|"
				+ HiAppStore.mApp.getPackageName() + "|" + AppUtils.getAppVersionName() + "|" + timeZone 
				+ "|" + loginName + "|" + localIp + "|" + deviceId;
		DataReporter.getInstance(this).reportLog(result);
		Log.d("CEXX", "GameSoftwareListActivity ---> logReport ---> logContent : " + result);
	}
	
	
}
