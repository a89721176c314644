/*
 * Posted for the third activity tile in the three-activity layouts, it shows that reflection in
 * the host's second image. It skips when the bitmap or the view is null.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyItem1Task implements Runnable {
  final ThreeActivitiesReflectTask owner;
  final Bitmap bitmap;
  ApplyItem1Task(ThreeActivitiesReflectTask Three_Activities, Bitmap bm1) {
    this.owner = Three_Activities;
    this.bitmap = bm1;
  }

  public void run() {
	 if(bitmap != null && owner.host.secondImage != null) {
		 HiLog.d("CEXX ---> view.equals(mItemActivity2) ---> mReflectImageView1.setImageBitmap(bm1)");
		 owner.host.secondImage.setImageBitmap(bitmap);				
		 // Recycling the replaced bitmap only after setImageBitmap keeps the view from drawing a
		 // recycled bitmap.
		 owner.recycleBitmap(owner.cachedBitmap1);
		 owner.cachedBitmap1 = bitmap;
	 }
  }
}
