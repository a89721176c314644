/*
 * Turns background messages into UI changes on the app-management screen. Message 1 carries a List
 * of AppInfoUpgrade and builds one update row per app that has local upgrade info, binding each
 * row to an existing or newly built download task. Message 2 shows the empty state for mode 0 when
 * its count is zero, and message 0 only logs. Both list cases check lastMode first, so a result
 * for a tab no longer shown is dropped, and message 1 sets updateRefreshable back to true on every
 * path out of that case.
 */
package com.zalmevik.store.tv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.common.ProgressBarReverse;
import com.zalmevik.store.tv.view.AppManage_ItemUpdate;

import java.text.DecimalFormat;
import java.util.List;

class AppManageHandler extends Handler {

	final AppManageActivity	activity;

	AppManageHandler(AppManageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch (msg.what) {
		case 0:
			Bundle bundle = msg.getData();
			// Message 0 only logs the clicked index taken from the bundle's "tag" int.
			int index = bundle.getInt( "tag" );
			HiLog.d( "AppManageActivity" , "click index :" + index );
			break;
		case 1:// 生产更新列表的接口
			long time = System.currentTimeMillis();
			// The update list is only built while mode 2 is shown; otherwise the else branch at
			// the end drops it.
			if (activity.lastMode == 2) {
				List<AppInfoUpgrade> appInfoUpgradeList = (List<AppInfoUpgrade>) msg.obj;
				// 获取到更新列表，过滤掉与其他list列表重复的App条目
				appInfoUpgradeList = activity.removeDuplicatePackages(appInfoUpgradeList);
				// After duplicates are removed, an empty list builds no rows and shows the no-data
				// text; the loading layer is still hidden further down.
				if ( appInfoUpgradeList.size() == 0 ) {// 列表为空
					activity.updateButtonVisibility();
					activity.itemListLayer.setVisibility( View.INVISIBLE );
					activity.noDataLayer.setVisibility( View.VISIBLE ); // 显示一个文本框，提示暂无可更新应用
					activity.messageText.setText( activity.getResources().getText( R.string.applist_no_data ) );
				} else {
					AppManage_ItemUpdate itemUpdate;
					activity.addSpacerView(); // 增加空白间隔
					// The pattern keeps at most two decimals and drops trailing zeros, e.g.
					// 5767168 bytes / 1048576 = 5.5, shown as "5.5M".
					DecimalFormat fnum = new DecimalFormat( "######.##" );
					int added = 0;
					for ( int i = 0; i < appInfoUpgradeList.size(); i++ ) {
						AppInfo appInfo = appInfoUpgradeList.get( i ).getAppInfo();
						// Icon, name, size and current version come from this local record, while
						// the new version shown beside them comes from appInfo.
						AppInfoUpgrade appinfoupg = AndroidUtil.getLocalAppInfoUpgrade( appInfo , activity ,
								1 );
						// Apps without local upgrade info add no row, and itemCount below counts
						// only the rows added.
						if ( appinfoupg != null ) {
							itemUpdate = ( AppManage_ItemUpdate ) activity.inflater.inflate( R.layout.appmanage_item_update , null );
							( ( ImageView ) itemUpdate.findViewById( R.id.appmanage_item_appicon ) ).setImageDrawable( appinfoupg.getAppIcon() );
							( ( TextView ) itemUpdate.findViewById( R.id.appmanage_item_appname ) ).setText( appinfoupg.getName() );
							( ( TextView ) itemUpdate.findViewById( R.id.appmanage_item_size ) ).setText( fnum.format( appinfoupg.getAppSize()
									/ 1048576D )
									+ "M" ); // 计算大小

							( ( TextView ) itemUpdate.findViewById( R.id.currentVersion ) ).setText( appinfoupg.getVersion() );
							( ( TextView ) itemUpdate.findViewById( R.id.newinVersion ) ).setText( appInfo.getVersion() );
							ProgressBarReverse processBar = ( ProgressBarReverse ) itemUpdate.findViewById( R.id.myprogressbar );
							processBar.setVisibility( View.VISIBLE );

							// An existing task for the same app id and version is reused for the
							// row; only when none exists is a new task built from appInfo.
							DownloadTask task = HiCommonService
									.getInstance()
									.getDownloadContext()
									.getDownloadTaskByAppIdAndAppVer( appInfo.getId() , appInfo.getVersion() );
							if ( task == null ) {
								task = AndroidUtil.getDownloadTaskFromAppInfo( appInfo , 1 ,
										"-7##" );
							}
							// The mode is checked again for each row because the tab can change
							// while the list is being built; on a change the method returns at
							// once, leaving rows already added in place and itemCount unchanged.
							itemUpdate.bindTask( task , appInfo , activity.currentItemHeight , i );
							if ( activity.lastMode != 2 ) {
								activity.updateRefreshable = true;
								return;
							}
							// App条目添加位置后移一位
							activity.itemLayoutParams.topMargin = AppManageActivity.itemMarginTop;
							activity.itemListLayer.addView( itemUpdate , activity.itemLayoutParams );
							added++;
						}
					}
					activity.itemCount = added;
					// If no app had local upgrade info, the no-data text is shown even though the
					// list was not empty.
					if ( added == 0 ) {
						activity.messageText.setText( activity.getResources().getText( R.string.applist_no_data ) );
						activity.noDataLayer.setVisibility( View.VISIBLE );
					} else {
						// 显示App列表容器
						activity.showItemList();
					}
				}
			} else {
				activity.updateRefreshable = true;
				return;
			}
			// 隐藏加载提示
			activity.loadingLayer.setVisibility( View.INVISIBLE );
			activity.updateRefreshable = true;
			HiLog.d( "AppManageActivity" , "update produce interface :" + ( System.currentTimeMillis() - time ) );
			break;
		// Message 2 only acts in mode 0 with a "count" of zero; a non-zero count leaves the screen
		// as it is.
		case 2:
			if (activity.lastMode == 0) {
				Bundle data = msg.getData();
				int state = data.getInt( "count" );
				if ( state == 0 ) {
					activity.updateButtonVisibility();
					activity.itemListLayer.setVisibility( View.INVISIBLE );
					activity.noDataLayer.setVisibility( View.VISIBLE ); // 显示一个文本框，提示暂无下载应用
					activity.loadingLayer.setVisibility( View.INVISIBLE );// 隐藏一个父布局
					activity.messageText.setText( activity.getResources().getText( R.string.applist_no_data ) );
				}
			}
			break;
		default:
			break;
		}
	}
}
