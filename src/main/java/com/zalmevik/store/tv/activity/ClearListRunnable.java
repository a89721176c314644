/*
 * Posted to the activity's handler by DeleteAllTasksThread once all download tasks are deleted. It
 * empties the item list, shows the no-data message, resets itemCount to 0 and refreshes button
 * visibility, reaching the activity through the thread's dialog listener.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.store.tv.R;

class ClearListRunnable implements Runnable {

	final DeleteAllTasksThread	thread;

	ClearListRunnable( DeleteAllTasksThread updateTabRunnable )
	{
		this.thread = updateTabRunnable;
	}

	@Override
	public void run() {
		thread.listener.activity.itemListLayer.removeAllViews(); // 清空容器
		thread.listener.activity.itemListLayer.setVisibility( View.INVISIBLE );
		thread.listener.activity.noDataLayer.setVisibility( View.VISIBLE ); // 显示一个文本框，提示暂无下载应用
		thread.listener.activity.messageText.setText( thread.listener.activity.getResources().getText( R.string.applist_no_data ) );
		thread.listener.activity.itemCount = 0; // 条目数至为0
		thread.listener.activity.updateButtonVisibility();
	}

}
