/*
 * Runnable posted by ThumbnailBlurThread that sets the blurred account snapshot as
 * reverseAccount's background on the handler's thread. It uses the preview's Resources, so the
 * bitmap gets the display's density.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class ThumbnailApplyTask implements Runnable {
	final ThumbnailBlurThread owner;
	final Bitmap bitmap;

	ThumbnailApplyTask(ThumbnailBlurThread owner,
			Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	public void run() {
		BitmapDrawable drawable = new BitmapDrawable(
				this.owner.preview.getResources(), this.bitmap);
		this.owner.preview.reverseAccount.setBackgroundDrawable(drawable);
	}
}
