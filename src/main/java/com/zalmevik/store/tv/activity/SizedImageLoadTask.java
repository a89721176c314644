/*
 * Background job on a BlockThreadQueue that loads one image scaled to the detail icon size. It
 * caches the image in the shared image cache under its URL and hands it to the activity handler as
 * code 6. Besides the type in arg1, it passes the caller's arg2 back in arg2 as a position.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.common.StoreConstants;

class SizedImageLoadTask extends BlockThreadQueue.ThreadRunnable {

    AppDetailActivity activity;

    SizedImageLoadTask(AppDetailActivity app, BlockThreadQueue queue,
            Object obj, int arg1, int arg2) {
        queue.super(obj, arg1, arg2);
        this.activity = app;
    }

    @Override
    public void run() {
        String imgUrl = getObj().toString();
        int type = getArg1();
        int position = getArg2();
        // The same dimension resource is read for width and height, so the requested size is
        // square.
        final Bitmap bitmap = activity.imageDownloader.loadBitmapSized(activity.context,imgUrl,
                StoreConstants.picCachePath, FileUtil.getFileName(imgUrl),
                activity.context.getResources().getDimensionPixelSize(R.dimen.detail_icon),
                activity.context.getResources().getDimensionPixelSize(R.dimen.detail_icon));
        // A null bitmap is neither cached nor sent.
        if (bitmap != null) {
            ImageCache.getInstance(45).cacheImage(bitmap,
                    imgUrl);
            Message message = new Message();
            message.what = 6;
            message.arg1 = type;
            message.obj = bitmap;
            message.arg2 = position;
            activity.appDetailHandler.sendMessage(message);
        }

    }

}
