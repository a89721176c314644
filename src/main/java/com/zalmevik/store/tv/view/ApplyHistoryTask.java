/*
 * Posted by ThreeActivitiesReflectTask through host.post, it shows a new reflection of the history
 * tile in the host's third image. It skips when the bitmap or that image view is null.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyHistoryTask implements Runnable {
	 final ThreeActivitiesReflectTask owner;
	 final Bitmap bitmap;
	 ApplyHistoryTask(ThreeActivitiesReflectTask Three_Activities, Bitmap bitmap) {
		 this.owner = Three_Activities;
		 this.bitmap = bitmap;
	 }
	
	 public void run() {
		 if(bitmap != null && owner.host.thirdImage != null) {
			 HiLog.d("CEXX ---> mReflectImageView2.setImageBitmap(bm2) ---> mReflectImageView2.setImageBitmap(bm2)");
			 owner.host.thirdImage.setImageBitmap(bitmap);				
			 // The old cached bitmap is recycled only after the view holds the new one, so the
			 // view is not left showing a recycled bitmap.
			 owner.recycleBitmap(owner.cachedBitmap2);
			 owner.cachedBitmap2 = bitmap;
		 }
	 }
}
