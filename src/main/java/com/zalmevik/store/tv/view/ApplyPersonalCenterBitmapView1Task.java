/*
 * Puts the personalCenter reflection from OneActivityReflectTask into secondImage, recycles the
 * earlier bitmap and keeps the new one as previousBitmap1.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyPersonalCenterBitmapView1Task implements Runnable {
	final Bitmap bitmap;
	final OneActivityReflectTask owner;

	ApplyPersonalCenterBitmapView1Task(OneActivityReflectTask owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null && owner.owner.secondImage != null) {
			HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> mReflectImageView1.setImageBitmap(bm1)");
			owner.owner.secondImage.setImageBitmap(bitmap);
			// secondImage and previousBitmap1 are also filled by the history task in the other
			// One_Activity layout.
			owner.recycleBitmap(owner.previousBitmap1);
			owner.previousBitmap1 = bitmap;
		}
	}
}
