package com.zalmevik.store.tv.common;

/**
 * 
 * [Description] 页面翻转回调接口: a preview page asks its host to turn to the neighbouring page
 */
public interface ProgressCallback {

	/**
	 * 向左翻页
	 */
	void leftTurn();

	/**
	 * 向右翻页
	 */
	void rightTurn();
}
