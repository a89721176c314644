/*
 * Applies bitmaps loaded by the grid's load tasks on the handler's Looper. It finds the target
 * cell in the owner's GridView by tag: the bare position for icons, "shot" plus the position for
 * screenshots, and "main" plus the position for main images. When no view has the tag, the image
 * is dropped here, though the task has already cached it for the next getView.
 */
package com.zalmevik.store.tv.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.logging.HiLog;

/**
 * desc: image handler.
 */
class ImageHandler extends Handler {

    final AppGridAdapter owner;

    ImageHandler(AppGridAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // 3: icon image, 4: screenshot image, 5: main image
        if (msg.what == 3) {
            HiLog.i("img type is icon");
            Bundle data = msg.getData();
            int position = data.getInt("index");
            String imageUrl = data.getString("icon_url");
            // Images that arrive before bindGridView has set a grid are ignored.
            if (owner.gridView != null) {
            	final ImageView iconView = (ImageView) owner.gridView.findViewWithTag(String.valueOf(position));
                if (iconView != null) {
                    Bitmap bmp = (Bitmap) data.getParcelable("image");
                    // A recycled bitmap is skipped, because setting it on a view would fail when
                    // drawn.
                    if (bmp != null && !bmp.isRecycled()) {
                        iconView.setImageBitmap(bmp);
                        ImageCache.getInstance(50).cacheImage(bmp, imageUrl);
                    }

                } else {
                    HiLog.i("imageView is null");
                }
            }
        } else if (msg.what == 4) {
            HiLog.i("img type is shot");
            Bundle data = msg.getData();
            int position = data.getInt("index");
            String imageUrl = data.getString("icon_url");
            if (owner.gridView != null) {
                final ImageView imageView = (ImageView) owner.gridView.findViewWithTag("shot"+String.valueOf(position));
                if (imageView != null) {
                    HiLog.i("imageView not null");
                    Bitmap bmp = (Bitmap) data.getParcelable("image");
                    if (bmp != null && !bmp.isRecycled()) {
                        ImageCache.getInstance(50).cacheImage(bmp, imageUrl);
                        imageView.setImageBitmap(bmp);
                    }

                } else {
                    HiLog.i("imageView is null");
                }
            }
        } else if (msg.what == 5) {
            HiLog.i("img type is shot");
            Bundle data = msg.getData();
            int position = data.getInt("index");
            String imageUrl = data.getString("icon_url");
            if (owner.gridView != null) {
            	// Looks up the tag "main" plus the position, for example "main2".
            	final ImageView mainImageView = (ImageView) owner.gridView.findViewWithTag("main"+String.valueOf(position));
                if (mainImageView != null) {
                    Bitmap bmp = (Bitmap) data.getParcelable("image");
                    if (bmp != null && !bmp.isRecycled()) {
                        ImageCache.getInstance(50).cacheImage(bmp, imageUrl);
                        mainImageView.setImageBitmap(bmp);
                    }
                    // Logged only when the view was found but the message held no bitmap.
                    if (bmp == null) {
                        HiLog.i("the obj bmp is null : " + imageUrl);
                    }
                }
            }
        }
    }



}
