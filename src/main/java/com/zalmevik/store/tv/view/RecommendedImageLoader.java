/*
 * Background task that loads the picture for one recommendation slot of Preview_AlbumView and
 * hands it to the view's handler. It checks the shared HiAppStore.imageCache first. On a miss it
 * marks the slot "0" in loadedPages, loads the image through the album view's own cache and stores
 * a successful result in the shared cache.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

class RecommendedImageLoader implements Runnable {

	final Preview_AlbumView albumView;
	final RecommendedInfo info;
	final int position;

	RecommendedImageLoader(Preview_AlbumView albumView, RecommendedInfo info,
			int colum) {
		this.albumView = albumView;
		this.info = info;
		this.position = colum;
	}

	@Override
	public void run() {
		if (info != null) {
			// The page request id is read before loading starts, so the message carries the id
			// that was current then, even if pageRequestId changes during the download.
			int pageRequestIdTemp = albumView.pageRequestId;
			String url = info.getPictureUrl();
			HiLog.d("推荐位图片URL"+url);
			HiLog.d("位置码positionCode=" + position);
			// Only positions 1 to 10 are loaded. Position 0, negatives and anything above 10 only
			// write a log line.
			if (position <= 0 || position > 10) {
				HiLog.d("此view的图片已经加载，不再多次加载");
			} else {
					Bitmap bitmap = HiAppStore.imageCache.getImage(url);;
					if (bitmap == null) {
						// 先更新一下此view的加载状态，刷新时会查询此状态，判断是否已经下载过图片
						albumView.loadedPages.put(String.valueOf(position), "0"); // "0"表明此页图片正在下载
						// Positions 1 and 7 load at albumWidth by longHeight; every other position
						// uses shortHeight. For example, position 7 gives albumWidth × longHeight.
						if (position == 1 || position == 7) {
							bitmap = albumView.imageCache.load(albumView.context, url, AndroidUtil.getPicCachePath(), FileUtil.getFileName(url), albumView.albumWidth,
									albumView.longHeight);
						} else {
							bitmap = albumView.imageCache.load(albumView.context, url, AndroidUtil.getPicCachePath(), FileUtil.getFileName(url), albumView.albumWidth,
									albumView.shortHeight);
						}
						
						if (bitmap != null) {
							HiAppStore.imageCache.cacheImage(bitmap, url);
						}
					}

					// 向主线程发送图片，在主线程中添加到imageView中
					if (bitmap != null) {
						// The message uses what 2, with arg1 set to the slot position and arg2 to
						// the captured page id. A null bitmap sends no message at all.
						Message message = albumView.handler.obtainMessage();
						message.what = 2;
						message.obj = bitmap;
						// 让index为imageView的id
						message.arg1 = position;
						message.arg2 = pageRequestIdTemp;
						albumView.handler.sendMessage(message);
					} else {
						HiLog.d("下载的图片为null");
					}
			}
		}
	}
}
