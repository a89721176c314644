/*
 * Posted for the second activity tile in the two-activity layouts, it shows that reflection in the
 * host's second image. A null bitmap or view skips it.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyTwoItem1Task implements Runnable {
  final TwoActivitiesReflectTask owner;
  final Bitmap bitmap;
  ApplyTwoItem1Task(TwoActivitiesReflectTask two_Activities, Bitmap bm1) {
    this.owner = two_Activities;
    this.bitmap = bm1;
  }

  public void run() {
	 if (bitmap != null && owner.host.secondImage != null) {
		 HiLog.d("CEXX ---> view.equals(mItemActivity1) ---> mReflectImageView1.setImageBitmap(bm1)");
		 owner.host.secondImage.setImageBitmap(bitmap);
		 // Recycling after setImageBitmap keeps the view from drawing a recycled bitmap.
		 owner.recycleBitmap(owner.cachedBitmap1);
		 owner.cachedBitmap1 = bitmap;
	 }
  }
}
