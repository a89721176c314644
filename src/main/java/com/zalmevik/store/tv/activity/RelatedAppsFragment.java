/*
 * Shows apps related to the one open in AppDetailActivity inside a scrolling grid. The inflated
 * root view is cached and returned again by later onCreateView calls until setInitialized clears
 * it. On each onResume the fragment reads appInfo from the host activity. If appInfo is present,
 * it sets up the grid and asks it to load related apps for that app id with fixed request
 * parameters. The activity-destroy callback releases the grid and clears the flag.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.HitvStoreScrollView;

import java.util.HashMap;

public class RelatedAppsFragment extends Fragment implements PreferenceManager.OnActivityDestroyListener {
	HitvStoreScrollView relatedView;
	private boolean initialized = false;
	private AppInfo appInfo;
	View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HiLog.i("onCreateView===" + rootView);
		// Reusing rootView makes every onCreateView return the same view object, so findViewById
		// in onResume keeps finding the same grid.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_appdetail_related, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onResume() {
		super.onResume();
		HiLog.i("related onActivityCreated isInit===" + initialized);
		// The cast requires the host to be AppDetailActivity; any other host throws
		// ClassCastException here.
		AppDetailActivity detailActivity = (AppDetailActivity) getActivity();
		appInfo = detailActivity.appInfo;
		// The load runs on every resume where appInfo is set, not only the first; initialized is
		// written here but never tested in this class.
		if (appInfo != null) {
			relatedView = (HitvStoreScrollView) rootView.findViewById(R.id.relatedapp);

			HashMap<String, String> relatedParamMap = new HashMap<String, String>();
			relatedParamMap.put("appId", String.valueOf(appInfo.getId()));
			relatedParamMap.put("offset", "0");
			relatedParamMap.put("genreid", "0");
			relatedParamMap.put("expected_count", "12");
			relatedView.setupGrid(5, 3);
			relatedView.load(relatedParamMap, 4, "", Long.valueOf(-5L).longValue());
			initialized = true;
		}
	}

	public void onActivityDestroy() {
		HiLog.d("11111111");
		if (relatedView != null) {
			relatedView.destroy();
		}
		this.initialized = false;
	}

	/**
	 * Besides setting the flag, this drops the cached root view, so the next onCreateView inflates
	 * a fresh layout.
	 */
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
		this.rootView = null;
	}
}
