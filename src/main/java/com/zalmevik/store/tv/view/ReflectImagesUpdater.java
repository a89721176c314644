/*
 * Posted to the UI thread after BitmapLoadThread2 has rebuilt all four reflections at once. It
 * sets each non-null bitmap into its image view, first to fourth in order. A null bitmap leaves
 * that view showing what it had before.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

class ReflectImagesUpdater implements Runnable {
	final BitmapLoadThread2 loader;
	final Bitmap bitmap0;
	final Bitmap bitmap1;
	final Bitmap bitmap2;
	final Bitmap bitmap3;

	ReflectImagesUpdater(BitmapLoadThread2 loader, Bitmap bitmap0, Bitmap bitmap1, Bitmap bitmap2,
			Bitmap bitmap3) {
		this.loader = loader;
		this.bitmap0 = bitmap0;
		this.bitmap1 = bitmap1;
		this.bitmap2 = bitmap2;
		this.bitmap3 = bitmap3;
	}

	@Override
	public void run() {
		if (bitmap0 != null) {
			loader.owner.firstImage.setImageBitmap(this.bitmap0);
		}

		if (bitmap1 != null) {
			loader.owner.secondImage.setImageBitmap(this.bitmap1);
		}

		if (bitmap2 != null) {
			loader.owner.thirdImage.setImageBitmap(this.bitmap2);
		}

		if (bitmap3 != null) {
			loader.owner.fourthImage.setImageBitmap(this.bitmap3);
		}

	}
}
