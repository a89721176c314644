/*
 * Worker that downloads the item's icon into the picture cache and stores the result in item.icon.
 * It then sends a what=1 message so IconLoadHandler applies the icon on the handler's thread. If
 * the stored result is null, IconLoadHandler picks a fallback icon.
 */
package com.zalmevik.store.tv.view;

import android.os.Message;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.cde.store.util.ImageFileDownloader;

class IconDownloadThread extends Thread {
	final AppManage_ItemDownloaded item;

	IconDownloadThread(AppManage_ItemDownloaded item) {
		this.item = item;
	}

	public void run() {
		ImageFileDownloader imageFileDownloader = new ImageFileDownloader(
				AndroidUtil.getPicCachePath());

		item.icon = imageFileDownloader.downloadBinaryFile(
				item.task.getAppIconUrl(), AndroidUtil.getPicCachePath(),
				FileUtil.getFileName(item.task.getAppIconUrl()));
		Message message = new Message();
		message.what = 1;
		this.item.handler.sendMessage(message);
	}
}
