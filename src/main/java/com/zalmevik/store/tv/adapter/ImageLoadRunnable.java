/*
 * Loads an image for an AppListAdapter cell at the given width and height and caches it by URL. It
 * posts a SetBitmapRunnable to AppListAdapter's static handler to put the bitmap on the ImageView,
 * then calls notifyItemImage with the item index and type. A null bitmap does nothing.
 */
package com.zalmevik.store.tv.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.cache.ImageCache;

/**
 * desc: image loading task.
 */
class ImageLoadRunnable implements Runnable {

    final AppListAdapter owner;
    final String url;
    final int width;
    final int height;
    final ImageView imageView;
    final int itemIndex;
    final int itemType;

    ImageLoadRunnable(AppListAdapter adapter, String url, int width,
                      int height, ImageView imageView, int itemIndex, int type) {
        this.owner = adapter;
        this.url = url;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
        this.itemIndex = itemIndex;
        this.itemType = type;
    }

    public void run() {
    	 String iconName = FileUtil.getFileName(url);
         Bitmap bmp = owner.picCache.loadBitmapSized(owner.context, url, AndroidUtil.getPicCachePath(), iconName,
                 width, height);
        if (bmp != null) {
            ImageCache.getInstance(50).cacheImage(bmp, url);
            // The ImageView is set through the handler, so the view update runs on the handler's
            // thread, not in this method.
            AppListAdapter.handler.post(new SetBitmapRunnable(this, bmp));
            owner.notifyItemImage(itemIndex, itemType);
        }
    }
}
