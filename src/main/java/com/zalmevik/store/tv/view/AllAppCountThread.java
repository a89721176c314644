/*
 * Counts the installed apps on a worker thread and posts the total to the preview's handler as a
 * what=4 message, which CountMessageHandler writes into installedCount. Before counting, it drops
 * apps found in the preset map whose manage flag is false. The finally block clears
 * finishedCountRunning whether the count succeeds or throws, so another count can start
 * afterwards.
 */
package com.zalmevik.store.tv.view;

import android.os.Message;

import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

import java.util.ArrayList;

class AllAppCountThread extends Thread {
	final AppManagePreview preview;

	AllAppCountThread(AppManagePreview preview) {
		this.preview = preview;
	}

	public void run() {
		try {
			Message message = new Message();
			message.what = 4;
			ArrayList appList = AndroidUtil.getAllAppList(
					this.preview.context, 0);
			HiLog.d("AppManagePreview", "getAllAppList localAppList.size():"
					+ appList.size());
			// Preset apps that are not manageable are not counted
			for (int i = 0; i < appList.size(); i++) {
				String packageName = ((AppInfoUpgrade) appList.get(i))
						.getAppInfo().getPackageName();
				if ((HiAppStore.presetAppsMap.containsKey(packageName))
						&& (!((AppInfo) HiAppStore.presetAppsMap.get(packageName))
								.isManageFlag())) {
					appList.remove(i);
					// Step back because removal shifts the next element into slot i. For example,
					// removing index 2 of 5 moves the old index 3 down to 2, and it must still be
					// checked.
					i--;
				}
			}
			HiLog.d("AppManagePreview", "localAppList.size():"
					+ appList.size());
			message.arg1 = appList.size();
			this.preview.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			this.preview.finishedCountRunning = false;
		}
	}
}
