/*
 * Performs the toggle-all action reached through ToggleThread, choosing what to do by the
 * activity's lastMode. In mode 0 it cancels all downloads, clears the list, starts a cancel report
 * for each unfinished task whose subscriber id matches a fixed value, and switches to the
 * downloading page. In mode 2 it cancels each update row, deletes all upgrade download tasks and
 * resets the main button text and allUpdating; any other mode does nothing.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.AppManage_ItemUpdate;

import java.util.List;

class UpdateTabRunnable implements Runnable {

	final ToggleThread	outer;

	UpdateTabRunnable( ToggleThread toggle )
	{
		outer = toggle;
	}

	@Override
	public void run() {
		if ( 0 == outer.listener.manageActivity.lastMode ) {
			// 清除正在下载任务有关显示内容
			HiCommonService.getInstance().getDownloadService().CancelAllDownloadTask();
			outer.listener.manageActivity.itemListLayer.removeAllViews();
			// 上报取消下载结果
			List<DownloadTask> taskList = HiCommonService.getInstance().getDownloadContext().getUnfinishedTasks();
			if ( taskList.size() > 0 ) {
				for ( int t = 0; t < taskList.size(); t++ ) {
					DownloadTask task = taskList.get( t );
					Long subscriberid = task.getSubscriberId();
					// Each matching task gets its own CancelReportThread, so the reports run in
					// parallel; the null check keeps toString from throwing.
					if ( subscriberid != null && "1234567890".equalsIgnoreCase( subscriberid.toString() ) ) {
						new CancelReportThread( this , task ).start();
					}
				}
			}
			outer.listener.manageActivity.showDownloadingPage();
		} else if ( 2 == outer.listener.manageActivity.lastMode ) {
			for ( int m = 0; m < outer.listener.manageActivity.itemCount; m++ ) {
				// App条目添加位置后移一位，获取第一个App条目需加1
				int i = m + 1;
				// The bounds check skips indexes past the child count; e.g. with itemCount 3,
				// children 1, 2 and 3 are cancelled only if at least 4 children exist.
				if ( outer.listener.manageActivity.itemListLayer != null && outer.listener.manageActivity.itemListLayer.getChildCount() > i
						&& outer.listener.manageActivity.itemListLayer.getChildAt( i ) != null )
					( ( AppManage_ItemUpdate ) outer.listener.manageActivity.itemListLayer.getChildAt( i ) ).cancelUpdate();
			}
			HiCommonService.getInstance().getDownloadService().deleteAllUpgradeDownloadTask();
			outer.listener.manageActivity.mainButton.setText( R.string.appmanage_update_all );
			outer.listener.manageActivity.allUpdating = false;
		}
	}

}
