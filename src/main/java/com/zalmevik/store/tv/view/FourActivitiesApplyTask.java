/*
 * Applies the three reflection bitmaps that FourActivitiesReflectTask built for a full refresh,
 * filling firstImage, secondImage and thirdImage in turn. Each slot is handled on its own: a null
 * bitmap or missing image leaves that slot and its previous bitmap untouched while the others
 * still update. Each replaced bitmap is recycled through the owner task and the new one takes its
 * place in the matching previousBitmap field, so the next refresh can free it.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class FourActivitiesApplyTask implements Runnable {
    final Bitmap bitmap0, bitmap1, bitmap2;
    final FourActivitiesReflectTask owner;

    FourActivitiesApplyTask(FourActivitiesReflectTask owner, Bitmap bitmap0, Bitmap bitmap1, Bitmap bitmap2) {
        this.owner = owner;
        this.bitmap0 = bitmap0;
        this.bitmap1 = bitmap1;
        this.bitmap2 = bitmap2;
    }

    @Override
    public void run() {
        if (bitmap0 != null && owner.owner.firstImage != null) {
            HiLog.d("CEXX ---> view==null ---> mReflectImageView0.setImageBitmap(bm0)");
            owner.owner.firstImage.setImageBitmap(bitmap0);
            owner.recycleBitmap(owner.previousBitmap0);
            owner.previousBitmap0 = bitmap0;
        }
        if (bitmap1 != null && owner.owner.secondImage != null) {
            HiLog.d("CEXX ---> view==null ---> mReflectImageView1.setImageBitmap(bm1)");
            owner.owner.secondImage.setImageBitmap(bitmap1);
            owner.recycleBitmap(owner.previousBitmap1);
            owner.previousBitmap1 = bitmap1;
        }
        if (bitmap2 != null && owner.owner.thirdImage != null) {
            HiLog.d("CEXX ---> view==null ---> mReflectImageView2.setImageBitmap(bm2)");
            owner.owner.thirdImage.setImageBitmap(bitmap2);
            owner.recycleBitmap(owner.previousBitmap2);
            owner.previousBitmap2 = bitmap2;
        }
    }
}
