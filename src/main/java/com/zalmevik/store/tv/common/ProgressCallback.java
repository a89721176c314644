package com.zalmevik.store.tv.common;

/**
 * 
 * [Description] 进度条回调方法接口
 */
public interface ProgressCallback {

	/**
	 * 开始进度
	 */
	void onStart();

	/**
	 * 完成进度
	 */
	void onFinish();
}
