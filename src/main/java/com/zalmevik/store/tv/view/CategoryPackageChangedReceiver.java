package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the category grid's corner marks when a package is installed or removed; while the
 * page is hidden the package name waits in pendingItems.
 */
class CategoryPackageChangedReceiver extends BroadcastReceiver {
	final CategoryPreviewView view;

	CategoryPackageChangedReceiver(CategoryPreviewView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		if (view.visible)
			view.gallery.updateCornerMark(packageName);
		else
			view.pendingItems.add(packageName);
	}
}
