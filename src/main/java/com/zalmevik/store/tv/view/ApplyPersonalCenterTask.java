/*
 * Used in the no-history three-activity layout, it shows the personal center's reflection in the
 * host's third image. It does nothing if the bitmap or the image view is null.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyPersonalCenterTask implements Runnable {
	 final ThreeActivitiesReflectTask owner;
	 final Bitmap bitmap;
	 ApplyPersonalCenterTask(ThreeActivitiesReflectTask Three_Activities, Bitmap bitmap) {
		 this.owner = Three_Activities;
		 this.bitmap = bitmap;
	 }
	
	 public void run() {
		 if(bitmap != null && owner.host.thirdImage != null) {
			 HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> mReflectImageView2.setImageBitmap(bm2)");
			 owner.host.thirdImage.setImageBitmap(bitmap);				
			 // The previous third reflection is recycled after the swap, and the new one becomes
			 // cachedBitmap2 for the next replacement.
			 owner.recycleBitmap(owner.cachedBitmap2);
			 owner.cachedBitmap2 = bitmap;
		 }
	 }
}
