/*
 * Puts a reflection bitmap, posted by FourActivitiesReflectTask for thirdActivity, into
 * secondImage, recycles the bitmap shown there before and keeps the new one as previousBitmap1.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyActivity2BitmapTask implements Runnable {
    final Bitmap bitmap;
    final FourActivitiesReflectTask owner;

    ApplyActivity2BitmapTask(FourActivitiesReflectTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && owner.owner.secondImage != null) {
            HiLog.d("CEXX ---> view.equals(mItemActivity2) ---> mReflectImageView1.setImageBitmap(bm1)");
            owner.owner.secondImage.setImageBitmap(bitmap);
            // Recycling comes after setImageBitmap, so secondImage no longer shows the old bitmap.
            owner.recycleBitmap(owner.previousBitmap1);
            owner.previousBitmap1 = bitmap;
        }
    }
}
