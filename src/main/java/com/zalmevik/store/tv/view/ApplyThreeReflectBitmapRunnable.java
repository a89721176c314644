/*
 * Posted by BitmapLoadThread for recommendItem7, it puts the new reflection into fourthImage on
 * the UI thread and keeps it as reflectBitmap3.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyThreeReflectBitmapRunnable implements Runnable{

	final Bitmap bitmap;
	final BitmapLoadThread loader;
	ApplyThreeReflectBitmapRunnable(BitmapLoadThread loadThread,Bitmap reflectBitmap){
		loader = loadThread;
		bitmap = reflectBitmap;
	}
	@Override
	public void run() {
		// A null bitmap changes nothing, so the old reflection stays shown and stored. Otherwise
		// the old one is recycled only after the view holds the new one.
		if(bitmap!=null){
			loader.categoryView.fourthImage.setImageBitmap(bitmap);
			if (loader.categoryView.reflectBitmap3 != null&&!loader.categoryView.reflectBitmap3.isRecycled()) {
				loader.categoryView.reflectBitmap3.recycle();
				HiLog.d("CEXX", "======previous mBitmapReflectImageView3 is recycle======");	
			}
			loader.categoryView.reflectBitmap3 = bitmap;
			
		}
	}
}
