/*
 * Posted to the UI thread, it shows a new reflection in thirdImage, recycles this slot's previous
 * reflection unless it is already recycled, and keeps the new one for the next update to recycle.
 * A null bitmap changes nothing.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ReflectImage2Updater implements Runnable {
	final BitmapLoadThread2 loader;
	final Bitmap bitmap;

	ReflectImage2Updater(BitmapLoadThread2 loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (this.bitmap != null) {
			loader.owner.thirdImage.setImageBitmap(this.bitmap);
			// The view already shows the new bitmap here, so it never draws the one being
			// recycled.
			if (this.loader.owner.reflectBitmap2 != null && !this.loader.owner.reflectBitmap2.isRecycled()){
				this.loader.owner.reflectBitmap2.recycle();
				HiLog.d("CEXX","======previous mBitmapReflectImageView2 is recycle======");
			}
			this.loader.owner.reflectBitmap2 = this.bitmap;
		}
	}
}
