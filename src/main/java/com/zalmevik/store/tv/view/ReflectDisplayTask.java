/*
 * Runs on the UI thread after ReflectThread posts it, and sets the prepared reflection drawable as
 * the target image's background.
 */
package com.zalmevik.store.tv.view;

import android.graphics.drawable.BitmapDrawable;

import com.zalmevik.hitv.logging.HiLog;

class ReflectDisplayTask implements Runnable {

	final ReflectThread parent;
	final BitmapDrawable drawable;
	
	ReflectDisplayTask(ReflectThread parent, BitmapDrawable drawable){
		this.parent = parent;
		this.drawable = drawable;
	}
	
	/**
	 * The deprecated setBackgroundDrawable is used, so the warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		parent.target.setBackgroundDrawable(drawable);
		HiLog.i("--zyl--reflectImageDisplay set reflect image--");
	}

}
