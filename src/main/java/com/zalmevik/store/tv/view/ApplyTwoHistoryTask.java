/*
 * Posted by TwoActivitiesReflectTask in the two-activity layout with history, it shows the history
 * tile's reflection in the host's third image. It skips when the bitmap or view is null.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyTwoHistoryTask implements Runnable {
	 final TwoActivitiesReflectTask owner;
	 final Bitmap bitmap;
	 ApplyTwoHistoryTask(TwoActivitiesReflectTask two_Activities, Bitmap bitmap) {
		 this.owner = two_Activities;
		 this.bitmap = bitmap;
	 }
	
	 public void run() {
		 if(bitmap != null && owner.host.thirdImage != null) {
			 HiLog.d("CEXX ---> view.equals(mItemActivityHistory) ---> mReflectImageView2.setImageBitmap(bm2)");
			 owner.host.thirdImage.setImageBitmap(bitmap);	
			 // Recycle only after the view holds the new bitmap, so nothing on screen references a
			 // recycled one.
			 owner.recycleBitmap(owner.cachedBitmap2);
			 owner.cachedBitmap2 = bitmap;
		 }
	 }
}
