/*
 * Runs picture-cache clearing and then deletion of download files for the task list given at
 * construction, off the calling thread.
 */
package com.zalmevik.store.tv.crashreport;

import com.zalmevik.cde.store.util.AndroidUtil;

import java.util.List;

final class CacheCleanThread extends Thread {
	final List tasks;

	CacheCleanThread(List list) {
		super();
		tasks = list;
	}

	@Override
	public void run() {
		// 删除缓存图片和下载文件
		AndroidUtil.clearCachePic();
		AndroidUtil.clearDownloadFile(tasks);
	}
}
