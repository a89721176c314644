/*
 * Posted to the UI thread, it shows a new reflection in firstImage, recycles this slot's previous
 * reflection unless it is already recycled, and keeps the new one for the next update to recycle.
 * A null bitmap changes nothing.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ReflectImage0Updater implements Runnable {
	final BitmapLoadThread2 loader;
	final Bitmap bitmap;

	ReflectImage0Updater(BitmapLoadThread2 loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.bitmap != null) {
			loader.owner.firstImage.setImageBitmap(this.bitmap);
			// The view already shows the new bitmap here, so it never draws the one being
			// recycled.
			if (this.loader.owner.reflectBitmap0 != null && !this.loader.owner.reflectBitmap0.isRecycled()){
				this.loader.owner.reflectBitmap0.recycle();
				HiLog.d("CEXX","======previous mBitmapReflectImageView0 is recycle======");
			}
			this.loader.owner.reflectBitmap0 = this.bitmap;
		}
	}
}
