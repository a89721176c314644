/*
 * Loads the scroll view's banner image and hands it to the scroll view's handler. It checks the
 * shared ImageCache first. On a miss it loads the image through picCache, sized to the banner
 * width and height dimensions, and stores the result in the cache under the banner URL.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.store.tv.R;

class BannerImageLoader implements Runnable {
    final HitvStoreScrollView2 scrollView;

    BannerImageLoader(HitvStoreScrollView2 hitvStoreScrollView2) {
        this.scrollView = hitvStoreScrollView2;
    }

    public void run() {
        Bitmap image = ImageCache.getInstance(50).getImage(this.scrollView.bannerPic);
        if (image == null) {
            String fileName = FileUtil.getFileName(this.scrollView.bannerPic);
            image = this.scrollView.picCache.loadBitmapSized(this.scrollView.context, this.scrollView.bannerPic, AndroidUtil.getPicCachePath(), fileName, this.scrollView.context.getResources().getDimensionPixelSize(R.dimen.banner_width), this.scrollView.context.getResources().getDimensionPixelSize(R.dimen.banner_height));
            ImageCache.getInstance(50).cacheImage(image, this.scrollView.bannerPic);
        }
        // Only a non-null bitmap is posted. Message 200 carries the URL under icon_url and the
        // bitmap under image, and sendMessage delivers them on the handler's own thread.
        if (image != null) {
            Bundle bundle = new Bundle();
            bundle.putString("icon_url", this.scrollView.bannerPic);
            bundle.putParcelable("image", image);
            Message message = new Message();
            message.setData(bundle);
            message.what = 200;
            this.scrollView.handler.sendMessage(message);
        }
    }
}
