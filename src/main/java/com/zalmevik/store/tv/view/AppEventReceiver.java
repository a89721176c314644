/*
 * Broadcast receiver that keeps the preview's counts and account label current. A silent-install
 * broadcast refreshes both counts and restarts the update and installed-count threads. A
 * download-finished broadcast only refreshes the counts. Nickname change and logout rewrite the
 * account label, set openDrawPending and invalidate the view. While tile 5 has focus
 * (pendingInstall), they also post a magnify release 100 ms later.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.store.tv.HiAppStore;

class AppEventReceiver extends BroadcastReceiver {
	final AppManagePreview preview;

	AppEventReceiver(AppManagePreview preview) {
		this.preview = preview;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Each action is tested separately rather than with else-if, so exactly one block runs for
		// a given action string.
		if ("com.zalmevik.appstore.SCILENT_INSTALL".equals(action)) {
			preview.refreshUnfinishedCount();
			preview.refreshFinishedCount();
			preview.startUnfinishedCountThread();
			preview.refreshUpdateCount();
			preview.startFinishedCountThread();
		}
		if ("com.zalmevik.store.CUSTOMER_NAME_CHANGED".equals(action)) {
			preview.accountName.setText(HiAppStore.mApp.getNickName());
			preview.openDrawPending = true;
			preview.invalidate();
			if (preview.pendingInstall)
				preview.handler.postDelayed(new NicknameRefreshTask(this),
						100L);
		}
		if ("com.zalmevik.hitv.hicloud.account.LOGOUT".equals(action)) {
			preview.accountName.setText("");
			preview.openDrawPending = true;
			preview.invalidate();
			if (preview.pendingInstall)
				preview.handler
						.postDelayed(new LogoutRefreshTask(this), 100L);
		}
		if (DownloadContext.DOWNLOADFINISHEDBROADCAST.equals(action)) {
			preview.refreshUnfinishedCount();
			preview.refreshFinishedCount();
		}
	}
}
