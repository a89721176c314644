/*
 * Loads an app icon after a cache miss in AppGridAdapter.getView. It reads the URL, index and app
 * id from the bundle and loads a square bitmap sized by the gridview_icon dimension. It then
 * caches the bitmap by URL and sends it to the adapter's ImageHandler as message type 3.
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

class IconLoadTask extends BlockThreadQueue.ThreadRunnable {

    final AppGridAdapter owner;

    IconLoadTask(AppGridAdapter adapter, BlockThreadQueue queue, Object task,
                 int priority, int retry) {
        queue.super(task, priority, retry);
        owner = adapter;
    }

    public void run() {

        Bundle data = (Bundle) this.getObj();
        String url = data.getString("icon_url");
        String iconName = FileUtil.getFileName(url);
        int iconSize = owner.context.getResources().getDimensionPixelSize(R.dimen.gridview_icon);
        Bitmap bmp = owner.imageLoader.loadBitmapSized(owner.context, url, AndroidUtil.getPicCachePath(), iconName,
                iconSize, iconSize);

        // A null bitmap ends the task with nothing cached or sent, so the cell keeps its default
        // icon.
        if (bmp != null) {
            ImageCache.getInstance(50).cacheImage(bmp, url);

            int index = data.getInt("index");
            long appId = data.getLong("appId");
            // The bitmap is cached either way, but it is delivered only if the same app still sits
            // at that index. For example, index 5 fails once setApps has installed a four-item
            // list, and a different app id fails after a reorder.
            if (index <= owner.apps.size() - 1
                    && appId == ((AppInfo) owner.apps.get(index)).getId()) {
                Bundle data2 = new Bundle();
                data2.putInt("index", index);
                data2.putString("icon_url", url);
                data2.putParcelable("image", bmp);
                Message message = owner.handler.obtainMessage();
                message.setData(data2);
                // icon image message
                message.what = 3;
                // Sending is skipped when the handler has no Looper.
                if (owner.handler.getLooper() != null) {
                    owner.handler.sendMessage(message);
                }
            }
        }
    }
}
