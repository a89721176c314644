/*
 * Fetches the image for a CategoryItem, first from HiAppStore.imageCache and otherwise by
 * downloading it at the item's size. It caches any new download and posts an IconUpdateRunnable
 * through CategoryItem.mHandler to apply it.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.common.StoreConstants;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;

class ImageLoadRunnable implements Runnable {
    final CategoryItem item;
    final String imageUrl;

    ImageLoadRunnable(CategoryItem item, String imageUrl) {
        this.item = item;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // Only IconUpdateRunnable clears this flag, so it stays set when no bitmap is found or the
        // item is not visible.
        item.locked = true;
        PresetImageDownloader downloader = new PresetImageDownloader(
                AndroidUtil.getPicCachePath());
        Bitmap bitmap = HiAppStore.imageCache.getImage(imageUrl);
        if (bitmap == null) {
            bitmap = downloader.loadBitmapSized(item.context, imageUrl, StoreConstants.picCachePath,
                    FileUtil.getFileName(imageUrl), item.itemWidth, item.itemHeight);
            if (bitmap != null) {
               HiAppStore.imageCache.cacheImage(bitmap, imageUrl);
            }
        }
        if (bitmap != null && item.visible) {
            CategoryItem.mHandler.post(new IconUpdateRunnable(this, bitmap));
        }
    }
}
