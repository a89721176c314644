/*
 * A separate thread that snapshots moreButton1, makes its reflection and posts the result to the
 * rank view's handler.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.store.tv.crashreport.BitmapUtil;

class ReflectImageThread extends Thread {
    final Preview_RankView view;

    ReflectImageThread(Preview_RankView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        super.run();
        Bitmap view_bitmap = BitmapUtil.viewToBitmap(view.moreButton1);
        final Bitmap bm = BitmapUtil.createReflection(view_bitmap, 1.0F);
        // The views are updated through the handler, not from this thread.
        view.handler.post(new ReflectImageApplier(this, bm));
    }
}
