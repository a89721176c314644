/*
 * Fetches one recommendation image and hands it to the owning view's handler. The target size
 * comes from the slot position. The shared in-memory imageCache is checked first. On a miss,
 * picCache is asked for a bitmap of that size, given the URL, the picture cache path and a file
 * name taken from the URL, and a non-null result goes back into imageCache. The bitmap is then
 * sent as message 4 with the slot position.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

class ImageLoadTask implements Runnable {
    final Preview_HomepageRecomView view;
    final int position;
    final String imageUrl;

    ImageLoadTask(Preview_HomepageRecomView view, int position, String imageUrl) {
        this.view = view;
        this.position = position;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        int viewwidth = 0;
        int viewheight = 0;
        // Position 1 gets the big size and 2 or 3 the middle size; every other value, including 0
        // or a negative one, gets the small size.
        if (position == 1) {
            viewwidth = view.context.getResources().getDimensionPixelSize(
                    R.dimen.homepage_viewwidth_big);
            viewheight = view.context.getResources().getDimensionPixelSize(
                    R.dimen.homepage_viewheight_big);
        } else if (position == 2 || position == 3) {
            viewwidth = view.context.getResources()
                    .getDimensionPixelSize(R.dimen.homepage_viewwidth_mid);
            viewheight = view.context.getResources().getDimensionPixelSize(
                    R.dimen.homepage_viewheight_mid);
        } else {
            viewwidth = view.context.getResources().getDimensionPixelSize(
                    R.dimen.homepage_viewwidth_small);
            viewheight = view.context.getResources().getDimensionPixelSize(
                    R.dimen.homepage_viewheight_small);
        }
        Bitmap picBmp = HiAppStore.imageCache.getImage(imageUrl);
        if (picBmp == null) {
            // Writes "0" under the position's string key, e.g. "4", to mark a cache miss; the
            // entry stays even if the load below fails.
            view.cacheMap.put(String.valueOf(position), "0");
            picBmp = view.picCache.loadBitmapSized(view.context, imageUrl, AndroidUtil.getPicCachePath(),
                    FileUtil.getFileName(imageUrl), viewwidth, viewheight);
            if (picBmp != null) {
                HiAppStore.imageCache.cacheImage(picBmp, imageUrl);
            }
        }
        HiLog.i("--zyl--imageInfoDonwload sendmessage picBmp" + picBmp);
        // A null bitmap sends no message, so the handler hears nothing for this slot.
        if (picBmp != null) {
            Message msg = view.handler.obtainMessage();
            // The handler tells this reply apart by what == 4 and reads the slot from arg1 and the
            // bitmap from obj.
            msg.what = 4;
            msg.obj = picBmp;
            msg.arg1 = position;
            view.handler.sendMessage(msg);
        }
    }
}
