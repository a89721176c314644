/*
 * Puts a reflection bitmap made by OneActivityReflectTask into firstImage, recycles the bitmap
 * shown there before and keeps the new one as previousBitmap0.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ApplyActivity0BitmapTask implements Runnable {
    final Bitmap bitmap;
    final OneActivityReflectTask owner;

    ApplyActivity0BitmapTask(OneActivityReflectTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null && owner.owner.firstImage != null) {
            HiLog.d("CEXX ---> view.equals(mItemActivity0) ---> mReflectImageView0.setImageBitmap(bm0)");
            owner.owner.firstImage.setImageBitmap(bitmap);
            // Recycling comes after setImageBitmap, so firstImage has already let go of the old
            // bitmap.
            owner.recycleBitmap(owner.previousBitmap0);
            owner.previousBitmap0 = bitmap;
        }
    }
}
