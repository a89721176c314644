/*
 * Shows the bitmap chosen by StartUpImageLoader as the start view's background, records when it
 * was first shown, then asks the activity to request the startup pictures.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.drawable.BitmapDrawable;

import com.zalmevik.hitv.logging.HiLog;

class ImageDisplayRunnable implements Runnable {

    final StartUpImageLoader loader;

    ImageDisplayRunnable(StartUpImageLoader inInstance) {
        loader = inInstance;
    }

    @Override
    public void run() {
        BitmapDrawable drawable = new BitmapDrawable(loader.activity.startBitmap);
        // 设置全屏,防止背景图较小显示效果不好
        loader.activity.startImageView.setBackgroundDrawable(drawable);

        // startTime stays 0 until the image is shown, and SplashDelayThread waits for it to become
        // nonzero, so it is set only once.
        if (0L == loader.activity.startTime) {
            loader.activity.startTime = System.currentTimeMillis();
        }

        HiLog.d(loader.activity.logTag, "加载了图片");
        loader.activity.requestStartupPictures();
        HiLog.d(loader.activity.logTag, "downLoadADPic()");

    }

}
