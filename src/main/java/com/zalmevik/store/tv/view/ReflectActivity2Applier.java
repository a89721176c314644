package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

/**
 * Shows the thirdActivity reflection in thirdImage, then recycles the bitmap it replaced and
 * keeps the new one.
 */
class ReflectActivity2Applier implements Runnable {
    final ReflectBitmapLoader owner;
    final Bitmap bitmap;

    ReflectActivity2Applier(ReflectBitmapLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap or a missing image view leaves the current reflection untouched.
        if (bitmap != null) {
            if (owner.owner.thirdImage != null) {
                HiLog.d("CEXX ---> view.equals(mItemActivity2) ---> mReflectImageView2.setImageBitmap(bm2)");
                owner.owner.thirdImage.setImageBitmap(bitmap);
                owner.recycleBitmap(owner.reflect2);
                owner.reflect2 = bitmap;
            }
        }
    }
}
