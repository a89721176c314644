/*
 * Runs on the album view's handler thread and sets the finished reflection drawable as the
 * background of the ImageView held by the thread that built it.
 */
package com.zalmevik.store.tv.view;

import android.graphics.drawable.BitmapDrawable;

import com.zalmevik.hitv.logging.HiLog;

class ReflectionDrawableRunnable implements Runnable {
	final BitmapDrawable drawable;
	final ReflectionBitmapThread owner;
	
	ReflectionDrawableRunnable(ReflectionBitmapThread owner,BitmapDrawable drawable){
		this.owner = owner;
		this.drawable = drawable;
	}
	@Override
	public void run() {
		owner.imageView.setBackgroundDrawable(drawable);
		HiLog.i("Preview_AlbumView\uff1a","\u8fdb\u5165\u4e86reflection\uff0c\u8fdb\u5165\u4e86isReflect\uff0cisReflect=");
	}
}
