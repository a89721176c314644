/*
 * Fetches an app icon by URL: first from the shared in-memory image cache, otherwise through the
 * display view's picture cache, scaled to the icon size. It then hands the bitmap to the view's
 * handler as a message with what 3, which UpdateHandler sets as the icon. If no bitmap can be had,
 * nothing is sent and the icon is left as it was.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

class LoadImageTask implements Runnable
  {
    final AppDisplayView displayView;
    final String imageUrl;

    LoadImageTask(AppDisplayView view, String imgUrl)
    {
        displayView = view;
        imageUrl = imgUrl;
    }

    public void run()
    {
      Bitmap picbmp = null;
      // The one dimension serves as both target width and height, so the loaded icon is square.
      int pic_size = displayView.context.getResources().getDimensionPixelSize(R.dimen.app_display_icon_size);
      picbmp = HiAppStore.imageCache.getImage(imageUrl);
      if (picbmp == null) {
	      // not in memory: load through the picture cache and keep it in memory
	      picbmp = displayView.picCache.loadBitmapSized(displayView.context, imageUrl, AndroidUtil.getPicCachePath(), FileUtil.getFileName(imageUrl), pic_size, pic_size);
	      if (picbmp != null) {
	        HiAppStore.imageCache.cacheImage(picbmp, imageUrl);
	      }
      }

      if (picbmp != null) {
    	  HiLog.i("--zyl--setAppDisplayInfo---picbmp not null--");
    	  Message msg = displayView.handler.obtainMessage();
          // 3 is the only what value UpdateHandler acts on; any other code would be dropped.
          msg.what = 3;
          msg.obj = picbmp;
          displayView.handler.sendMessage(msg);
      }
    }
  }
