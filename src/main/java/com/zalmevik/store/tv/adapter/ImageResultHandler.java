/*
 * Applies bitmaps loaded by IconLoadTask2 (what = 3) and ShotLoadTask2 (what = 4) to the adapter's
 * grid, on the thread whose looper the handler is bound to. Each message carries the cell index,
 * the URL and the bitmap. The handler finds the target view by the tag getView sets on it, "icon"
 * or "shot" followed by the index. If no view in the grid currently carries that tag, the result
 * is only logged and the bitmap is not shown.
 */
package com.zalmevik.store.tv.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.logging.HiLog;

class ImageResultHandler extends Handler {

    final RankGridAdapter owner;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            HiLog.i("img type is icon");
            Bundle bundle = msg.getData();
            int position = bundle.getInt("index");
            String iconUrl = bundle.getString("icon_url");
            // Until setGridView has been called there is no grid to search for the tag, so the
            // result is dropped.
            if (owner.gridView == null) {
                return;
            }
            ImageView iconView = (ImageView) owner.gridView.findViewWithTag("icon" + String.valueOf(position));
            if (iconView != null) {
                Bitmap bmp = bundle.getParcelable("image");
                // A bitmap that was recycled in the meantime is skipped, because Android cannot
                // draw a recycled bitmap.
                if ((bmp != null) && (!bmp.isRecycled())) {
                    iconView.setImageBitmap(bmp);
                    ImageCache.getInstance(50).cacheImage(bmp, iconUrl);
                }
            } else {
                HiLog.i("imageView is null");
            }
        } else {
            // The screenshot branch follows the icon branch but looks for the "shot" tag; messages
            // with any other what value are ignored.
            if (msg.what == 4) {
                HiLog.i("img type is shot");
                Bundle bundle = msg.getData();
                int position = bundle.getInt("index");
                String iconUrl = bundle.getString("icon_url");
                if (owner.gridView == null) {
                    return;
                }
                ImageView shotView = (ImageView) owner.gridView.findViewWithTag("shot" + String.valueOf(position));
                if (shotView != null) {
                    HiLog.i("imageView not null");
                    Bitmap bmp = bundle.getParcelable("image");
                    if ((bmp != null) && (!bmp.isRecycled())) {
                        ImageCache.getInstance(50).cacheImage(bmp, iconUrl);
                        shotView.setImageBitmap(bmp);
                    }
                } else {
                    HiLog.i("imageView is null");
                }
            }
        }
    }

    ImageResultHandler(RankGridAdapter this$0) {
        owner = this$0;
    }
}
