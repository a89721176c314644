/*
 * Shows the comment list of the app in AppDetailActivity. The view is inflated once and reused,
 * the grid is set up on creation, and each resume reads the host's appInfo and requests the first
 * page of comments for it. The host activity calls onActivityDestroy, which frees the list.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.HitvStoreScrollView;

import java.util.HashMap;

/**
 * Tab listing the comments on the app shown in AppDetailActivity, reloaded on every resume so a
 * comment just sent shows up.
 */
public class AppDetailCommencesFragment extends Fragment implements PreferenceManager.OnActivityDestroyListener {
	HitvStoreScrollView commentsView;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field, so a later onCreateView returns the same view and
		// its loaded list instead of inflating again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_appdetail_commences, container, false);
			commentsView = (HitvStoreScrollView) rootView.findViewById(R.id.commencesList);
			commentsView.setupGrid(8, 1);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Casts the host, so this fragment only works inside AppDetailActivity. With a null
		// appInfo nothing is requested and the old list stays.
		AppInfo appInfo = ((AppDetailActivity) getActivity()).appInfo;
		if (appInfo != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("appId", String.valueOf(appInfo.getId()));
			// Always asks for the first page: offset 0 with 24 items.
			params.put("offset", "0");
			params.put("expected_count", "24");
			commentsView.load(params, 9, "", -1);
		}
	}

	public void onActivityDestroy() {
		// The view exists only after onCreateView, so a fragment that was never shown has nothing
		// to free.
		if (commentsView != null) {
			commentsView.destroy();
		}
	}
}
