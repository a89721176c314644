/*
 * Runs on the UI thread after BitmapLoadThread posts it, and puts four freshly built reflection
 * bitmaps into the view's four reflection image views in a single pass.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

class ApplyBitmapsRunnable implements Runnable{

	ApplyBitmapsRunnable(BitmapLoadThread loadThread,
			Bitmap mBitmapReflectImageView0, Bitmap mBitmapReflectImageView1,
			Bitmap mBitmapReflectImageView2, Bitmap mBitmapReflectImageView3) {
		loader = loadThread;
		this.bitmap0 = mBitmapReflectImageView0;
		this.bitmap1 = mBitmapReflectImageView1;
		this.bitmap2 = mBitmapReflectImageView2;
		this.bitmap3 = mBitmapReflectImageView3;
	}
	final BitmapLoadThread loader;
	final Bitmap bitmap0, bitmap1, bitmap2, bitmap3;

	@Override
	public void run() {
		// A null bitmap leaves that slot's current image in place. Unlike the single-slot
		// runnables, this one does not store the bitmaps in the reflectBitmap fields.
		if (bitmap0 != null) {
			loader.categoryView.firstImage.setImageBitmap(bitmap0);
		}
		if (bitmap1 != null) {
			loader.categoryView.secondImage.setImageBitmap(bitmap1);
		}
		if (bitmap2 != null) {
			loader.categoryView.thirdImage.setImageBitmap(bitmap2);
		}
		if (bitmap3 != null) {
			loader.categoryView.fourthImage.setImageBitmap(bitmap3);
		}
	
	}

}
