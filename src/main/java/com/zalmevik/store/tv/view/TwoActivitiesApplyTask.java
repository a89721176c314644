/*
 * Posted by TwoActivitiesReflectTask after a full refresh, it installs up to three reflections
 * into the host's first, second and third images. Each slot is independent: a null bitmap or image
 * view skips only that slot. Otherwise the old cached bitmap is recycled after the swap and
 * replaced by the new one.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class TwoActivitiesApplyTask
  implements Runnable
{
  TwoActivitiesApplyTask(TwoActivitiesReflectTask two_Activities, Bitmap bm0, Bitmap bm1, Bitmap bm2)
  {
    this.owner = two_Activities;
    this.bitmap0 = bm0;
    this.bitmap1 = bm1;
    this.bitmap2 = bm2;
  }

  public void run()
  {
	 if (bitmap0 != null && owner.host.firstImage!= null) {				
		 HiLog.d("CEXX ---> view==null ---> mReflectImageView0.setImageBitmap(bm0)");
		 owner.host.firstImage.setImageBitmap(bitmap0);
		 owner.recycleBitmap(owner.cachedBitmap0);
		 owner.cachedBitmap0 = bitmap0;
	 }
	 if (bitmap1 != null && owner.host.secondImage != null) {
		 HiLog.d("CEXX ---> view==null ---> mReflectImageView1.setImageBitmap(bm1)");
		 owner.host.secondImage.setImageBitmap(bitmap1);
		 owner.recycleBitmap(owner.cachedBitmap1);
		 owner.cachedBitmap1 = bitmap1;
	 }
	 if (bitmap2 != null && owner.host.thirdImage != null) {
		 HiLog.d("CEXX ---> view==null ---> mReflectImageView2.setImageBitmap(bm2)");
		 owner.host.thirdImage.setImageBitmap(bitmap2);
		 owner.recycleBitmap(owner.cachedBitmap2);
		 owner.cachedBitmap2 = bitmap2;
	 }
  }

  final TwoActivitiesReflectTask owner;
  final Bitmap bitmap0;
  final Bitmap bitmap1;
  final Bitmap bitmap2;

}
