/*
 * Announces apps found from the web once they are loaded. It ignores the request type and data and
 * reads the shared HiAppStore.appListFromWeb.
 */
package com.zalmevik.store.tv.activity;

import android.widget.Toast;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

class WebAppsLoadedListener implements DataRetrieveListener {
	final PortalActivity activity;
	WebAppsLoadedListener(PortalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataRetrieved(int requestType, Object data) {
		if (HiAppStore.appListFromWeb.size() > 0) {
			String alert = String.format(
					activity.getResources().getString(
							R.string.appmanage_appsfromweb), String
							.valueOf(HiAppStore.appListFromWeb.size()));
			Toast.makeText(activity, alert, Toast.LENGTH_LONG).show();
			// The manage preview is refreshed only if it has been created.
			if (null != activity.managePreview) {
				activity.managePreview.refresh();
			}
		}
	}
}
