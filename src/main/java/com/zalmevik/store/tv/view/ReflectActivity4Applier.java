package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

/**
 * Shows the fifthActivity reflection in firstImage, then recycles the bitmap it replaced and
 * keeps the new one.
 */
class ReflectActivity4Applier implements Runnable {
    final ReflectBitmapLoader owner;
    final Bitmap bitmap;

    ReflectActivity4Applier(ReflectBitmapLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap or a missing image view leaves the current reflection untouched.
        if (bitmap != null) {
            if (owner.owner.firstImage != null) {
                HiLog.d("CEXX ---> v(iew.equals(mItemActivity4) ---> mReflectImageView0.setImageBitmap(bm0)");
                owner.owner.firstImage.setImageBitmap(bitmap);
                owner.recycleBitmap(owner.reflect0);
                owner.reflect0 = bitmap;
            }
        }
    }
}
