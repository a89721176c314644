/*
 * Confirming the dialog starts one background deletion of all download tasks; cancelling does
 * nothing.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.common.DialogManager;

class AppManageDialogListener implements DialogManager.CommonDialogListener {

	final AppManageActivity	activity;

	AppManageDialogListener( AppManageActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void sureAction( int id ) {
		if ( activity.deleteAllEnabled ) { // 标志，不能重复点击
			// The flag stays false until DeleteAllTasksThread flips it back after deleting, so
			// confirms made during that time start no second thread.
			activity.deleteAllEnabled = !activity.deleteAllEnabled;
			new DeleteAllTasksThread( this ).start();// 新开线程删除任务
		}
	}

	@Override
	public void cancelAction( int id ) {

	}

}
