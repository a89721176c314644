/*
 * Puts the personalCenter reflection from FourActivitiesReflectTask into thirdImage, the same slot
 * the history reflection uses, recycles the earlier bitmap and keeps the new one as
 * previousBitmap2.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyPersonalCenterBitmapTask implements Runnable {
    final Bitmap bitmap;
    final FourActivitiesReflectTask owner;

    ApplyPersonalCenterBitmapTask(FourActivitiesReflectTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && owner.owner.thirdImage != null) {
            HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> mReflectImageView2.setImageBitmap(bm2)");
            owner.owner.thirdImage.setImageBitmap(bitmap);
            // Nothing is recycled when bitmap or thirdImage is null.
            owner.recycleBitmap(owner.previousBitmap2);
            owner.previousBitmap2 = bitmap;
        }
    }
}
