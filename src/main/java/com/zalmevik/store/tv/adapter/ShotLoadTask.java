/*
 * Loads an app's first screenshot after a cache miss in AppGridAdapter.getView. The bitmap is
 * sized by the gridview_shotwidth and gridview_shotheight dimensions and cached by URL. It is sent
 * to the adapter's ImageHandler as message type 4 only if the same app id still sits at the
 * recorded index. The URL comes from the "icon_url" key, which getView also uses for screenshots.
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

/**
 * desc: shot image load task.
 */
class ShotLoadTask extends BlockThreadQueue.ThreadRunnable {
    final AppGridAdapter owner;

    ShotLoadTask(AppGridAdapter adapter, BlockThreadQueue queue, Object task, int priority, int retry) {
        queue.super(task, priority, retry);
        owner = adapter;
    }

    public void run() {

        Bundle data = (Bundle) this.getObj();
        String url = data.getString("icon_url");

        String productShotName = FileUtil.getFileName(url);
        int w = owner.context.getResources().getDimensionPixelSize(R.dimen.gridview_shotwidth);
        int h = owner.context.getResources().getDimensionPixelSize(R.dimen.gridview_shotheight);
        Bitmap bitmap = owner.imageLoader.loadBitmapSized(owner.context, url,
                AndroidUtil.getPicCachePath(), productShotName, w, h);

        // A null bitmap ends the task with nothing cached or sent, so the cell keeps the default
        // screenshot.
        if (bitmap != null) {
            ImageCache.getInstance(50).cacheImage(bitmap, url);
            int index = data.getInt("index");
            long appId = data.getLong("appId");
            // An index past the end of the list, or a different app id at that index, means the
            // list changed after queuing; the result is then only cached and not delivered.
            if (index <= owner.apps.size() - 1
                    && appId == ((AppInfo) owner.apps.get(index)).getId()) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                bundle.putString("icon_url", url);
                bundle.putParcelable("image", bitmap);
                Message message = new Message();
                message.setData(bundle);
                // screenshot image message
                message.what = 4;
                // Unlike IconLoadTask, this builds the message with new Message rather than
                // obtainMessage and sends it without checking for a Looper.
                owner.handler.sendMessage(message);
            }
        }

    }
}
