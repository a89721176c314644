/*
 * Installs two new bitmaps into the first and second image views of a BlurBitmapTask's host and
 * keeps each as the task's current bitmap. Each half is skipped when its bitmap or image view is
 * null. The replaced bitmap is recycled only after the view shows the new one.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ReflectBitmapUpdater implements Runnable {
    final BlurBitmapTask owner;
    final Bitmap firstBitmap;
    final Bitmap secondBitmap;

    ReflectBitmapUpdater(BlurBitmapTask owner, Bitmap firstBitmap, Bitmap secondBitmap) {
        this.owner = owner;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
    }

    @Override
    public void run() {
        if (firstBitmap != null) {
            if (owner.host.firstImage != null) {
                HiLog.d("CEXX ---> view==null ---> mReflectImageView0.setImageBitmap(bm0)");
                owner.host.firstImage.setImageBitmap(firstBitmap);
                owner.recycleBitmap(owner.firstBitmap);
                // The owner field with the same name held the previously shown bitmap, which is
                // why it is recycled just before being overwritten.
                owner.firstBitmap = firstBitmap;
            }
        }
        if (secondBitmap != null) {
            if (owner.host.secondImage != null) {
                HiLog.d("CEXX ---> view==null ---> mReflectImageView1.setImageBitmap(bm1)");
                owner.host.secondImage.setImageBitmap(secondBitmap);
                owner.recycleBitmap(owner.secondBitmap);
                owner.secondBitmap = secondBitmap;
            }
        }
    }
}
