/*
 * Applies downloaded screenshots to ScreenshotFragment on the looper this handler was built on. A
 * message with what 1 carries the URL, the bitmap and the index in its data bundle. A non-null
 * bitmap is cached under its URL and set on the view tagged tagPrefix plus index, if the screen
 * container still holds such a view.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.logging.HiLog;

class ScreenshotHandler extends Handler {
	final ScreenshotFragment fragment;

	ScreenshotHandler(ScreenshotFragment screenshotfragment) {
		super();
		fragment = screenshotfragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			String iconUrl = data.getString("icon_url");
			Bitmap bitmap = (Bitmap) data.getParcelable("image");
			int index = data.getInt("index");
			HiLog.d("index====" + index);
			if (bitmap != null) {
				ImageCache.getInstance(45).cacheImage(bitmap, iconUrl);
				ImageView imageView = (ImageView) fragment.screenContainer.findViewWithTag(fragment.tagPrefix + index);
				// When no view carries the tag, the bitmap is only cached.
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
			break;
		}
	}
}
