package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

/**
 * Shows the fourthActivity reflection in secondImage, then recycles the bitmap it replaced and
 * keeps the new one.
 */
class ReflectActivity3Applier implements Runnable {
    final ReflectBitmapLoader owner;
    final Bitmap bitmap;

    ReflectActivity3Applier(ReflectBitmapLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap or a missing image view leaves the current reflection untouched.
        if (bitmap != null) {
            if (owner.owner.secondImage != null) {
                HiLog.d("CEXX ---> view.equals(mItemActivity3) ---> mReflectImageView1.setImageBitmap(bm1)");
                owner.owner.secondImage.setImageBitmap(bitmap);
                owner.recycleBitmap(owner.reflect1);
                owner.reflect1 = bitmap;
            }
        }
    }
}
