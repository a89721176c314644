/*
 * Posted by BitmapLoadThread for recommendItem6, it puts the new reflection into firstImage on the
 * UI thread and keeps it as reflectBitmap0.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyZeroReflectBitmapRunnable implements Runnable{

	final Bitmap bitmap;
	final BitmapLoadThread loader;
	ApplyZeroReflectBitmapRunnable(BitmapLoadThread loadThread,Bitmap reflectBitmap){
		loader = loadThread;
		bitmap = reflectBitmap;
	}
	@Override
	public void run() {
		// A null bitmap changes nothing. Otherwise the view gets the new bitmap before the
		// previous one is recycled, so it never holds a freed bitmap.
		if(bitmap!=null){
			loader.categoryView.firstImage.setImageBitmap(bitmap);
			if (loader.categoryView.reflectBitmap0 != null&&!loader.categoryView.reflectBitmap0.isRecycled()) {
				loader.categoryView.reflectBitmap0.recycle();
				HiLog.d("CEXX", "======previous mBitmapReflectImageView0 is recycle======");	
			}
			loader.categoryView.reflectBitmap0 = bitmap;
		}
	}
}
