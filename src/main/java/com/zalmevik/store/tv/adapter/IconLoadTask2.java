/*
 * Background job that fetches one app icon for RankGridAdapter and hands it to the adapter's UI
 * handler. getView builds it with a Bundle holding the cell index, the app id and the icon URL,
 * and queues it on the adapter's BlockThreadQueue. run decodes the bitmap at the grid icon size
 * and stores it in ImageCache.getInstance(50). It then posts a what = 3 message, which
 * ImageResultHandler turns into an icon update, but only if the adapter's list still holds the
 * same app at that index.
 */
package com.zalmevik.store.tv.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.store.tv.R;

class IconLoadTask2 extends BlockThreadQueue.ThreadRunnable {

    final RankGridAdapter owner;

    @Override
    public void run() {
        Bundle data = (Bundle) getObj();
        String iconUrl = data.getString("icon_url");
        String fileName = FileUtil.getFileName(iconUrl);

        // The gridview_icon dimension is passed as both width and height, so the bitmap is decoded
        // for a square slot.
        int icoSize = owner.context.getResources().getDimensionPixelSize(R.dimen.gridview_icon);

        Bitmap bmp = owner.imageLoader.loadBitmapSized(owner.context, iconUrl, AndroidUtil.getPicCachePath(), fileName, icoSize, icoSize);

        if (bmp != null) {
            // The bitmap is cached even when the cell later turns out to be stale, so a later
            // getView for the same URL finds it and skips the download.
            ImageCache.getInstance(50).cacheImage(bmp, iconUrl);
            int position = data.getInt("index");
            long appId = data.getLong("appId");
            // The list may have been replaced by setAppList while the download ran. For example,
            // index 7 against a new list of 5 items fails the bound test, and a list of the same
            // size holding another app at index 7 fails the id test; either way no message is
            // sent. The bound test also keeps get from being called out of range.
            if ((position <= (owner.appList.size() - 1)) &&
                    (appId == ((AppInfo) owner.appList.get(position)).getId())) {

                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putString("icon_url", iconUrl);
                bundle.putParcelable("image", bmp);

                Message msg = new Message();
                msg.what=3;
                msg.setData(bundle);
                // The message is posted only while the handler still reports a looper.
                if(owner.imageHandler.getLooper() != null){
                    owner.imageHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * obj, arg1 and arg2 go to the queue's ThreadRunnable unchanged; getView passes the Bundle,
     * the cell index and 0, and run reads the Bundle back through getObj.
     */
    IconLoadTask2(RankGridAdapter argOwner, BlockThreadQueue queue,
                  Object obj, int arg1, int arg2) {
        // Qualified super call: the runnable is an inner class bound to the queue.
        queue.super(obj, arg1, arg2);
        owner = argOwner;
    }
}
