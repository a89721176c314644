/*
 * Callback with no arguments, called through onRefresh to request a refresh.
 */
package com.zalmevik.store.tv.view;

public interface OnRefreshListener {
	public void onRefresh();
}
