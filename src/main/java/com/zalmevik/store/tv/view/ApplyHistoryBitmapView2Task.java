/*
 * Puts the activityHistory reflection from FourActivitiesReflectTask into thirdImage, recycles the
 * earlier bitmap and stores the new one in previousBitmap2.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyHistoryBitmapView2Task implements Runnable {
	final Bitmap bitmap;
	final FourActivitiesReflectTask owner;

	ApplyHistoryBitmapView2Task(FourActivitiesReflectTask owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null && owner.owner.thirdImage != null) {
			HiLog.d("CEXX ---> view.equals(mItemActivityHistory) ---> mReflectImageView2.setImageBitmap(bm2)");
			owner.owner.thirdImage.setImageBitmap(bitmap);
			// previousBitmap2 is shared with the other tasks that fill thirdImage, so whichever
			// ran last is the one freed next.
			owner.recycleBitmap(owner.previousBitmap2);
			owner.previousBitmap2 = bitmap;
		}
	}
}
