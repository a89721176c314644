/*
 * Fills the rank screen from the reply to request type 64 and ignores every other request type and
 * null data.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.util.ArrayList;

class RankDataCallback implements DataRetrieveListener {
	final RankActivity activity;
	RankDataCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataRetrieved(int requestType, Object data) {
		switch (requestType) {
		case 64:

			if (data != null) {

				AppListReply appListReply = (AppListReply) data;
				// On success, columnCount is the list size, or 0 for a null list.
				if (appListReply.getErrorInfo() == null) {
					activity.appList = (ArrayList<AppInfo>) appListReply.getList();
					if (activity.appList != null) {
						activity.columnCount = activity.appList.size();
					} else {
						activity.columnCount = 0;
					}

					// An empty list counts as a failure. The scroll bar and spinner are hidden and
					// the load-failed text is shown.
					if (activity.columnCount != 0) {
						HiLog.i("--dev--DataRetrieveListener---mAppList != null--");
						activity.rankAdapter.setAppList(activity.appList);
						activity.scrollBar.setVisibility(View.VISIBLE);
						activity.progressLayout.setVisibility(View.GONE);
						
						activity.rankNumberView.setText(activity.getString(R.string.rank_number_top,
								activity.columnCount));
					} else {
						activity.scrollBar.setVisibility(View.GONE);
						activity.progressBar.setVisibility(View.GONE);
						activity.progressText.setText(R.string.data_load_failed);
					}

				} else {
					HiLog.i("--dev--appListReply.getErrorInfo() == null--");
					// On an error reply, a list already shown is kept. The failure text appears
					// only when nothing has loaded yet.
					if (activity.columnCount == 0) {
						activity.scrollBar.setVisibility(View.GONE);
						activity.progressBar.setVisibility(View.GONE);
						activity.progressText.setText(R.string.data_load_failed);
					}
				}
			}

			break;

		default:
			break;
		}

	}

}
