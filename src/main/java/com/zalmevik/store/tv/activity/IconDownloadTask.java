/*
 * BlockThreadQueue job that fetches one screenshot for ScreenshotFragment. It reads the index and
 * URL from its Bundle and fetches through imageDownloader into the picture cache at the fragment's
 * screenshot size. On success it sends the handler a message with what 1 carrying the index, URL
 * and bitmap; a null bitmap sends nothing.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;

class IconDownloadTask extends BlockThreadQueue.ThreadRunnable {
    final ScreenshotFragment controller;

    IconDownloadTask(ScreenshotFragment controller,BlockThreadQueue threadQueue,Object obj,int type,int verifyFile)
    {
        // Qualified super call, needed because ThreadRunnable is an inner class of
        // BlockThreadQueue and requires an enclosing queue instance.
        threadQueue.super(obj,type,verifyFile);
        this.controller = controller;
    }

    @Override
    public void run() {
       Bundle data = (Bundle) getObj();
        int position = data.getInt("index");
        String icon_url = data.getString("icon_url");
        String fileName = FileUtil.getFileName(icon_url);
        Bitmap bitmap = controller.imageDownloader.downloadBinaryFile(icon_url,
                AndroidUtil.getPicCachePath(), fileName,controller.screenshotWidth,controller.screenshotHeight);
        if (bitmap != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putString("icon_url", icon_url);
            bundle.putParcelable("image", bitmap);
            Message message = new Message();
            message.setData(bundle);
            message.what = 1;
            controller.handler.sendMessage(message);
        }
    }
}
