/*
 * Worker that snapshots accountLayout, blurs it with radius 2 and posts a ThumbnailApplyTask to
 * the handler. Unlike BackgroundBitmapThread, it always uses radius 2, whatever PERMISSION is.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.store.tv.crashreport.BitmapUtil;

class ThumbnailBlurThread extends Thread {
	final AppManagePreview preview;

	ThumbnailBlurThread(AppManagePreview preview) {
		this.preview = preview;
	}

	public void run() {
		final Bitmap bitmap = BitmapUtil.blur(
				BitmapUtil.viewToBitmap(this.preview.accountLayout), 2.0F);
		this.preview.handler.post(new ThumbnailApplyTask(this, bitmap));
	}
}
