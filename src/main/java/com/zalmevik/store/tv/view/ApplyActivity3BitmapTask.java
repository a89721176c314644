/*
 * Puts a reflection bitmap, posted by FourActivitiesReflectTask for fourthActivity, into
 * firstImage, recycles the bitmap shown there before and keeps the new one as previousBitmap0.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyActivity3BitmapTask implements Runnable {
    final Bitmap bitmap;
    final FourActivitiesReflectTask owner;

    ApplyActivity3BitmapTask(FourActivitiesReflectTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && owner.owner.firstImage != null) {
            HiLog.d("CEXX ---> view.equals(mItemActivity3) ---> mReflectImageView0.setImageBitmap(bm0)");
            owner.owner.firstImage.setImageBitmap(bitmap);
            // A null bitmap or null firstImage skips both the swap and the recycle, leaving
            // previousBitmap0 as it was.
            owner.recycleBitmap(owner.previousBitmap0);
            owner.previousBitmap0 = bitmap;
        }
    }
}
