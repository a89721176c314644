/*
 * Shows one ranking list as a four-column grid. onCreate reads the ranking type from the intent,
 * sets the title, sets up the grid and asks the store service for the first 20 entries, with
 * RankDataCallback passed to receive them. A package add/remove receiver is registered in onCreate
 * and removed in onDestroy. onStart and onStop mark the visible time, which reportLog sends as one
 * pipe-separated line.
 */
package com.zalmevik.store.tv.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.adapter.RankGridAdapter;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.view.ScrollBarView;

import java.util.ArrayList;
import java.util.HashMap;

public class RankActivity extends BaseMainActivity {

	ArrayList appList;
	private GridView gridView;
	
	Context context;
    TextView rankNumberView;
    private TextView sortNameView;
	RankGridAdapter rankAdapter;
    private AppStoreServiceHandler serviceHandler;

    ScrollBarView scrollBar;
	/**
	 * Registered in onCreate and unregistered in onDestroy through the same context, so each
	 * registration has one matching unregister.
	 */
	private BroadcastReceiver scrollReceiver = new ScrollReceiver(this);
	
	private int rankTag;
    
    LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    
    int columnCount;
    
    private final String logVersion = "1.1";
    private final String logAppId = "1005";
    
    /**
     * Set in onStart; reportLog measures from this value.
     */
    private long startTime = -1;
    private long duration = -1;
    /**
     * Page code for this screen; the portal sends the same value, -4, for its ranking index.
     */
    private final long logCode = -4;
    private final long logDefault = 0;
    private int logCount = 0;
    
    private String timeZone = "";

    private String loginName = "";

    private String ipAddress = "";

    private String deviceId = "";
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_view);
		context = this;
	
		sortNameView = (TextView) findViewById(R.id.rank_sort_name);
	    rankNumberView = (TextView) findViewById(R.id.rank_number_top);
		gridView = (GridView) findViewById(R.id.gvHitvStore);
		scrollBar = (ScrollBarView) findViewById(R.id.scrollBarId);
		scrollBar.setDrawables(context.getResources().getDrawable(R.drawable.scrollview_thumb),context.getResources().getDrawable(R.drawable.scroolview_bg));
		
		progressLayout = (LinearLayout)findViewById(R.id.myProgressLayout);
        progressBar = (ProgressBar)findViewById(R.id.myProgressBar02);
        progressText = (TextView)findViewById(R.id.myProgressText);
        progressText.setText(R.string.data_loading);
        appList = new ArrayList();
        rankAdapter = new RankGridAdapter(context);
        serviceHandler = AppStoreServiceHandler
                .getInstance((Application) context.getApplicationContext());
        // Ranking type from 1 to 4, with 4 as the default. Values outside that range keep the
        // layout's own title but are still sent as sorttype.
        rankTag = getIntent().getIntExtra("tag", 4);
		if(rankTag == 1)
			  sortNameView.setText(R.string.latest_release_list);
		else if(rankTag == 2)
			  sortNameView.setText(R.string.high_praise_list);
		else if(rankTag == 3)
			  sortNameView.setText(R.string.most_download_list);
		else if(rankTag == 4)
		      sortNameView.setText(R.string.comprehensive_ranking_list);
		
		setupGrid();
		requestRanking();
		
		IntentFilter filter = new IntentFilter();
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("package");
		filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");

		context.registerReceiver(scrollReceiver, filter);
	}

	private void requestRanking() {
        // 请求最新发布的应用,应用最新,应用下载,综合排名
        HashMap params = new HashMap();
        // Asks for the first page only: offset 0, 20 entries, and the sort type taken from
        // rankTag.
        params.put("offset", "0");
        params.put("expected_count", "20");
        params.put("sorttype", "" + rankTag);
        serviceHandler.getHotRankingApps(params,
                64,
                new RankDataCallback(this));
    }
	
	public void setupGrid()
	{
		gridView.setNumColumns(4);
		rankAdapter.setGridView(gridView, rankTag);
		gridView.setAdapter(rankAdapter);
		gridView.setOnItemSelectedListener(new GridSelectListener(this));
		gridView.setOnItemClickListener(new GridClickListener(this));
		gridView.setOnScrollListener(new GridScrollListener(this));
	}
	
	@Override
	protected void onStart() {
		startTime = AndroidUtil.getCurrentUTCTime();
		super.onStart();
	}
    
    @Override
    protected void onStop() {
        // Reports before the superclass stop, so each visible interval is sent once, at its stop.
        reportLog();
        super.onStop();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rankAdapter != null) {
			rankAdapter.releaseBitmaps();
		}
		context.unregisterReceiver(scrollReceiver);
	}
	
	private void reportLog() {
        // Elapsed time since the last onStart: started at 1000 and stopped at 6000 gives 5000.
        duration = AndroidUtil.getCurrentUTCTime() - startTime;
        
        timeZone = HiAppStore.mApp.getTimeZone();

        loginName = HiAppStore.mApp.getLoginName();

        ipAddress = CDEConst.LocalIpAddress;

        deviceId = CDEConst.DEVICEID;
        
        // Same field order as the portal's page log, with logCode as the page code, logDefault in
        // the group-id slot and logCount in the field after it.
        String logContent = logVersion + "|"
                + logAppId + "|" + startTime
                + "|" + duration
                + "|" + logCode + "|"
                + logDefault + "|" + logCount
                + "|" + HiAppStore.mApp.getPackageName() 
                + "|" + AppUtils.getAppVersionName()
                + "|" + timeZone + "|" + loginName
                + "|" + ipAddress + "|" + deviceId;
        DataReporter.getInstance(this).reportLog(logContent);
        Log.d("CEXX", "RankActivity ---> logReport ---> logContent : " + logContent);
    }

}
