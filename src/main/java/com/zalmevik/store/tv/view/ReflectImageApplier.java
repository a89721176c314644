/*
 * Puts one reflection bitmap into all four reflectImage views of the rank view; it runs through
 * the view's handler once ReflectImageThread has built the bitmap.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;

class ReflectImageApplier implements Runnable {
    final ReflectImageThread thread;
    final Bitmap bitmap;

    ReflectImageApplier(ReflectImageThread thread, Bitmap bitmap) {
        this.thread = thread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        HiLog.i("--zyl--drawChild produce reflect image");
        // The same Bitmap object backs all four views, so recycling it would affect every one of
        // them.
        thread.view.reflectImage1.setImageBitmap(bitmap);
        thread.view.reflectImage2.setImageBitmap(bitmap);
        thread.view.reflectImage3.setImageBitmap(bitmap);
        thread.view.reflectImage4.setImageBitmap(bitmap);
    }
}
