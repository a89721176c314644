/*
 * Builds a reflection image on its own thread: it renders the recommend view to a bitmap, makes a
 * reflection from it using position and wraps that in a drawable. It then posts a
 * ReflectionDrawableRunnable to the album view's handler to set the drawable on the image view.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalmevik.store.tv.crashreport.BitmapUtil;

class ReflectionBitmapThread extends Thread {
	final int position;
	final ImageView imageView;
	final RecommendView recommendView;
	final Preview_AlbumView albumView;
	
	ReflectionBitmapThread(Preview_AlbumView albumView,RecommendView recommendView,int position,ImageView imageView){
		this.albumView = albumView;
		this.recommendView = recommendView;
		this.position = position;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		 Bitmap bitmap = BitmapUtil.viewToBitmap(recommendView);
		 bitmap = BitmapUtil.createReflection(bitmap, position);
		 BitmapDrawable bitmapDrawable = new BitmapDrawable(albumView.getResources(),bitmap);
		 albumView.handler.post(new ReflectionDrawableRunnable(this,bitmapDrawable));
	 }
}
