/*
 * Posted by BitmapLoadThread for recommendItem1, it puts the new reflection into thirdImage on the
 * UI thread and keeps it as reflectBitmap2.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyTwoReflectBitmapRunnable implements Runnable{

	final Bitmap bitmap;
	final BitmapLoadThread loader;
	ApplyTwoReflectBitmapRunnable(BitmapLoadThread loadThread,Bitmap reflectBitmap){
		loader = loadThread;
		bitmap = reflectBitmap;
	}
	@Override
	public void run() {
		// A null bitmap changes nothing. Otherwise the previous bitmap is recycled after the view
		// has been switched to the new one, and only if it is not already recycled.
		if(bitmap!=null){
			loader.categoryView.thirdImage.setImageBitmap(bitmap);
			if (loader.categoryView.reflectBitmap2 != null&&!loader.categoryView.reflectBitmap2.isRecycled()) {
				loader.categoryView.reflectBitmap2.recycle();
				HiLog.d("CEXX", "======previous mBitmapReflectImageView2 is recycle======");	
			}
			loader.categoryView.reflectBitmap2 = bitmap;
			
		}
	}
}
