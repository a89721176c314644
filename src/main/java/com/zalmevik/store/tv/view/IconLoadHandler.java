/*
 * Handler that completes an item's icon after IconDownloadThread has stored its result. A null
 * icon is replaced by the installed app's icon when the download type is 1. It falls back to the
 * default small icon for other types, or when the package is not installed. When the task's
 * subscriber id matches the fixed literal, the icloud bitmap is combined into the icon before it
 * is shown.
 */
package com.zalmevik.store.tv.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.store.tv.R;

class IconLoadHandler extends Handler {
	final AppManage_ItemDownloaded item;

	IconLoadHandler(AppManage_ItemDownloaded item) {
		this.item = item;
	}

	public void handleMessage(Message message) {
		switch (message.what) {

		case 1:
			Resources resources = item.context.getResources();
			// The else below belongs to the download-type check, not the null check, so an icon
			// that downloaded successfully is kept unchanged.
			if (item.icon == null)
				if (item.task.getDownloadType() == 1)
					try {
						PackageInfo info = item.context.getPackageManager()
								.getPackageInfo(item.task.getAppPackName(),
										0);

						Drawable d = info.applicationInfo.loadIcon(item.context
								.getPackageManager());
						item.icon = AppManage_ItemDownloaded.drawableToBitmap(d);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						item.icon = BitmapFactory.decodeResource(resources,
								R.drawable.defaultsmallicon);
					}
				else
					item.icon = BitmapFactory.decodeResource(resources,
							R.drawable.defaultsmallicon);
			Long subscriberId = item.task.getSubscriberId();
			// The null check comes first so that toString is never called on a missing subscriber
			// id.
			if ((subscriberId != null)
					&& ("1234567890".equalsIgnoreCase(subscriberId
							.toString()))) {
				Bitmap bitmap = BitmapFactory.decodeResource(resources,
						R.drawable.icloud);
				item.icon = AndroidUtil.createBitmap(
						item.context, item.icon, bitmap);
			}
			item.appIcon.setImageBitmap(item.icon);
			break;
		}
	}
}
