/*
 * Applies the two reflection bitmaps that OneActivityReflectTask built for a full refresh,
 * firstImage then secondImage. Each slot is checked separately, so a null bitmap or missing image
 * skips only that slot; a replaced bitmap is recycled after the new one is set, and the new one is
 * kept in previousBitmap0 or previousBitmap1.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class OneActivityApplyTask implements Runnable {
    final Bitmap bitmap0, bitmap1;
    final OneActivityReflectTask owner;

    OneActivityApplyTask(OneActivityReflectTask owner, Bitmap bitmap0, Bitmap bitmap1) {
        this.owner = owner;
        this.bitmap0 = bitmap0;
        this.bitmap1 = bitmap1;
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
    }
}
