/*
 * Applies a bitmap fetched by an ImageLoadRunnable to that loader's CategoryItem, choosing the
 * setter by the item's type. It then calls the item's change listener if one is set, calls
 * notifyDisplayContentChanged, and clears the item's lock.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

class IconUpdateRunnable implements Runnable {
    final ImageLoadRunnable loader;
    final Bitmap image;

    IconUpdateRunnable(ImageLoadRunnable loader, Bitmap bmp) {
        this.loader = loader;
        this.image = bmp;
    }

    @Override
    public void run() {
        // The bitmap is used only if the item's current URL for its type still equals the loaded
        // one: type 0 uses the category icon, 1 the recommended picture and 2 the activity icon.
        // Otherwise the stale image is dropped.
        if (loader.item.type == 0 && loader.item.appCategory != null
                && loader.imageUrl.equals(loader.item.appCategory.getCategoryIcon())) {
            loader.item.setIcon(image);
            if (loader.item.bitmapDownloadedListener != null) {
                loader.item.bitmapDownloadedListener.onItemChanged(loader.item);
            }
            loader.item.notifyDisplayContentChanged();
        } else if (loader.item.type == 1 && loader.item.recommendedInfo != null
                && loader.imageUrl.equals(loader.item.recommendedInfo.getPictureUrl())) {
            loader.item.setRecommendPicture(image);
            if (loader.item.bitmapDownloadedListener != null) {
                loader.item.bitmapDownloadedListener.onItemChanged(loader.item);
            }
            loader.item.notifyDisplayContentChanged();
        } else if (loader.item.type == 2 && loader.item.activityInfo != null
                && loader.imageUrl.equals(loader.item.activityInfo.iconUrl)) {
            loader.item.setMActivityPicture(image);
            if (loader.item.bitmapDownloadedListener != null) {
                loader.item.bitmapDownloadedListener.onItemChanged(loader.item);
            }
            loader.item.notifyDisplayContentChanged();
        }
        // This runs on every path, including a dropped image, so the lock that ImageLoadRunnable
        // set is released.
        loader.item.loading = true;
        loader.item.locked = false;
    }
}
