package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

/**
 * Shows the activityHistory reflection in fourthImage, the slot it shares with personalCenter.
 * The replaced bitmap is recycled.
 */
class ReflectHistoryApplier implements Runnable {
    final ReflectBitmapLoader owner;
    final Bitmap bitmap;

    ReflectHistoryApplier(ReflectBitmapLoader owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // A null bitmap or a missing image view leaves the current reflection untouched.
        if (bitmap != null) {
            if (owner.owner.fourthImage != null) {
                HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> mReflectImageView3.setImageBitmap(bm3)");
                owner.owner.fourthImage.setImageBitmap(bitmap);
                owner.recycleBitmap(owner.reflect3);
                owner.reflect3 = bitmap;
            }
        }
    }
}
