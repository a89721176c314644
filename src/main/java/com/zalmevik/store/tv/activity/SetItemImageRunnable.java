/*
 * Posted by DownloadIconLoader to the handler so that setImage on the downloading row runs on the
 * handler's thread rather than the loader thread.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.Bitmap;

import com.zalmevik.store.tv.view.AppManage_ItemDownloading;

class SetItemImageRunnable implements Runnable {
    final DownloadIconLoader iconLoader;
    final AppManage_ItemDownloading item;
    final Bitmap bitmap;
    
    SetItemImageRunnable(DownloadIconLoader iconLoader, AppManage_ItemDownloading item, Bitmap bitmap) {
        this.iconLoader = iconLoader;
        this.item = item;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        item.setImage(bitmap);
    }
}
