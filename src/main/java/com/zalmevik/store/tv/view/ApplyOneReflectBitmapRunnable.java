/*
 * Posted by BitmapLoadThread for recommendItem5, it shows the new reflection in secondImage on the
 * UI thread and makes it the stored reflectBitmap1.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyOneReflectBitmapRunnable implements Runnable{

	final Bitmap bitmap;
	final BitmapLoadThread loader;
	ApplyOneReflectBitmapRunnable(BitmapLoadThread loadThread,Bitmap reflectBitmap){
		loader = loadThread;
		bitmap = reflectBitmap;
	}
	@Override
	public void run() {
		if(bitmap!=null){
			loader.categoryView.secondImage.setImageBitmap(bitmap);
			// The view already holds the new bitmap, so the old one is freed only after it has
			// been replaced.
			if (loader.categoryView.reflectBitmap1 != null&&!loader.categoryView.reflectBitmap1.isRecycled()) {
				loader.categoryView.reflectBitmap1.recycle();
				HiLog.d("CEXX", "======previous mBitmapReflectImageView1 is recycle======");	
			}
			loader.categoryView.reflectBitmap1 = bitmap;
		}
	}
}
