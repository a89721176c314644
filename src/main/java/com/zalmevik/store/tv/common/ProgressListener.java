package com.zalmevik.store.tv.common;

/**
 * 
 * [Description] 监听进度事件接口
 */
public interface ProgressListener {

	/**
	 * onProgress
	 * 
	 * @param percent
	 *            百分比
	 */
	void onProgress(int percent);
}
