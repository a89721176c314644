/*
 * Background job on a BlockThreadQueue that loads one image for the detail screen. It passes the
 * store's picture cache path and a file name taken from the URL. A loaded bitmap goes into the
 * shared image cache under its URL and is sent to the activity handler as code 7, with the
 * caller's arg1 returned as the image type.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.store.tv.common.StoreConstants;

class ImageLoadTask extends BlockThreadQueue.ThreadRunnable {

    AppDetailActivity activity;

    ImageLoadTask(AppDetailActivity app, BlockThreadQueue queue, Object obj,
            int arg1, int arg2) {
        // queue.super is required because ThreadRunnable is an inner class of BlockThreadQueue;
        // obj holds the image URL and arg1 the type.
        queue.super(obj, arg1, arg2);
        this.activity = app;
    }

    @Override
    public void run() {
        String imgUrl = getObj().toString();
        int type = getArg1();
        Bitmap bitmap = activity.imageDownloader.loadBitmap(activity.context,imgUrl,
                StoreConstants.picCachePath, FileUtil.getFileName(imgUrl));
        // A failed load sends no message to the handler.
        if (bitmap != null) {
            ImageCache.getInstance(45).cacheImage(bitmap,
                    imgUrl);
            Message message = new Message();
            message.what = 7;
            message.arg1 = type;
            message.obj = bitmap;
            activity.appDetailHandler.sendMessage(message);
        }

    }

}
