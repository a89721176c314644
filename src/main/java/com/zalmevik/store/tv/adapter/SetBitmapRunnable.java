/*
 * Sets the bitmap loaded by an ImageLoadRunnable onto that task's ImageView; it is posted to a
 * handler so the view update runs on the handler's thread.
 */
package com.zalmevik.store.tv.adapter;

import android.graphics.Bitmap;

/**
 * desc: set bitmap.
 */
class SetBitmapRunnable implements Runnable {

    final ImageLoadRunnable task;
    final Bitmap bitmap;

    SetBitmapRunnable(ImageLoadRunnable task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    public void run() {
        task.imageView.setImageBitmap(bitmap);
    }

}
