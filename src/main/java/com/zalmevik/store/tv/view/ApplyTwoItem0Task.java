/*
 * Posted when only the first tile changed in the two-activity layouts, it installs that reflection
 * into the host's first image. A null bitmap or view skips it.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyTwoItem0Task implements Runnable {
	 final TwoActivitiesReflectTask owner;
	 final Bitmap bitmap;
	 ApplyTwoItem0Task(TwoActivitiesReflectTask two_Activities, Bitmap bm0) {
	    this.owner = two_Activities;
	    this.bitmap = bm0;
	 }
	
	 public void run() {
		 if (bitmap != null && owner.host.firstImage != null) {
			 HiLog.d("CEXX ---> view.equals(mItemActivity0) ---> mReflectImageView0.setImageBitmap(bm0)");
			 owner.host.firstImage.setImageBitmap(bitmap);
			 // The replaced bitmap is recycled after the swap, then cachedBitmap0 tracks the one
			 // now shown.
			 owner.recycleBitmap(owner.cachedBitmap0);
			 owner.cachedBitmap0 = bitmap;
		 }
	 }
}
