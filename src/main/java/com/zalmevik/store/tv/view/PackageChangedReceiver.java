package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the category page's corner marks when a package is installed or removed; while the
 * page is hidden the package name waits in its items list.
 */
class PackageChangedReceiver extends BroadcastReceiver {
	final GamePreviewView view;

	PackageChangedReceiver(GamePreviewView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		if (view.visible)
			view.gridView.checkCornerMarkChanged(packageName);
		else
			view.items.add(packageName);
	}
}
