/*
 * Is posted by ReflectBitmapLoader through ActivityAreaView.post, so it runs on the view's UI
 * thread. Each of the four slots is handled on its own: a null bitmap or a missing image view
 * leaves that slot and its stored reflect field untouched.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

/**
 * Applies up to four reflections on the owner's thread, bitmap0 to bitmap3 to firstImage to fourthImage.
 */
class ReflectAllApplier implements Runnable {
    /**
     * Its reflect0 to reflect3 fields hold the bitmap now shown in each slot, so the next update
     * can recycle it.
     */
    final ReflectBitmapLoader owner;
    final Bitmap bitmap0;
    final Bitmap bitmap1;
    final Bitmap bitmap2;
    final Bitmap bitmap3;

    ReflectAllApplier(ReflectBitmapLoader owner, Bitmap bitmap0, Bitmap bitmap1, Bitmap bitmap2,
            Bitmap bitmap3) {
        this.owner = owner;
        this.bitmap0 = bitmap0;
        this.bitmap1 = bitmap1;
        this.bitmap2 = bitmap2;
        this.bitmap3 = bitmap3;
    }

    @Override
    public void run() {
        if (bitmap0 != null) {
            if (owner.owner.firstImage != null) {
                HiLog.d("CEXX ---> view==null ---> mReflectImageView0.setImageBitmap(bm0)");
                owner.owner.firstImage.setImageBitmap(bitmap0);
                // The old bitmap is recycled only after the view has switched to the new one, so
                // the view never draws a recycled bitmap; reversing these steps can throw on the
                // next draw.
                owner.recycleBitmap(owner.reflect0);
                // Storing the new bitmap here makes it the one the next update recycles.
                owner.reflect0 = bitmap0;
            }
        }
        if (bitmap1 != null) {
            if (owner.owner.secondImage != null) {
                HiLog.d("CEXX ---> view==null ---> mReflectImageView1.setImageBitmap(bm1)");
                owner.owner.secondImage.setImageBitmap(bitmap1);
                owner.recycleBitmap(owner.reflect1);
                owner.reflect1 = bitmap1;
            }
        }
        if (bitmap2 != null) {
            if (owner.owner.thirdImage != null) {
                HiLog.d("CEXX ---> view==null ---> mReflectImageView2.setImageBitmap(bm2)");
                owner.owner.thirdImage.setImageBitmap(bitmap2);
                owner.recycleBitmap(owner.reflect2);
                owner.reflect2 = bitmap2;
            }
        }
        // Slot four carries either personalCenter or activityHistory, as ReflectBitmapLoader
        // chooses by layout.
        if (bitmap3 != null) {
            if (owner.owner.fourthImage != null) {
                HiLog.d("CEXX ---> view==null ---> mReflectImageView3.setImageBitmap(bm3)");
                owner.owner.fourthImage.setImageBitmap(bitmap3);
                owner.recycleBitmap(owner.reflect3);
                owner.reflect3 = bitmap3;
            }
        }
    }
}
