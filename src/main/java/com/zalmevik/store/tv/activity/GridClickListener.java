/*
 * Opens the app detail screen for a tapped item in the rank grid.
 */
package com.zalmevik.store.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;

class GridClickListener implements AdapterView.OnItemClickListener {
	final RankActivity activity;
	GridClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		long appId = 0;
		// A position beyond the list or a null entry leaves appId at 0, and a 0 id launches
		// nothing.
		if (position < activity.appList.size()) {
			AppInfo appInfo = (AppInfo) activity.appList.get(position);
			if (appInfo != null) {
				appId = appInfo.getId();
			} else {
				appId = 0;
			}
		}

		if (appId != 0) {
			Intent intent2detail = new Intent(activity.context,
					AppDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("appId", appId);
			bundle.putString("navigation", "");
			bundle.putLong("category_id", -4L);
			intent2detail.putExtras(bundle);
			activity.context.startActivity(intent2detail);
		}

	}
}
