/*
 * Main-thread handler that applies a downloading row's messages to its views. what 1 refreshes
 * progress, 2 switches to the retry state and may toast the error, 3 removes the row when
 * PERMISSION is -1, 4 restores the start button, and 5 builds and shows the icon. The polling
 * threads send 1 to 4, and other codes go to the base Handler.
 */
package com.zalmevik.store.tv.view;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

class ItemDownloadingHandler extends Handler { 
	
	private final AppManage_ItemDownloading downloadItem;
	private Bundle lastData;
	
	ItemDownloadingHandler(AppManage_ItemDownloading downloadItem){
		 this.downloadItem = downloadItem;
	}

    @Override
    public void handleMessage(Message msg) {
    	// getData creates an empty Bundle when none was set, so lastData is not null after this
    	// line.
    	lastData = msg.getData();
        switch (msg.what) {
        	case 1:
        		if(null != lastData && downloadItem.progressBar != null){
            		downloadItem.updateProgress();
            	}
        		break;
        	case 2:
        		// buttonState 3 marks the retry state; case 4 sets 1 for start.
        		downloadItem.buttonState = 3;
        		downloadItem.downloadButton.setText(downloadItem.context.getResources().getText(R.string.retry_button));
        		String retryFail = downloadItem.context.getString(R.string.retrydownLoadFail);
        		final int downloadErrorCode = downloadItem.task.getErrorCode();
        		final String downloadErrorName= AndroidUtil.getDownloadErrorReason(downloadItem.context,downloadErrorCode);
        		// The toast appears only when the error name is non-empty and isFirstSet is not
        		// true. The polling threads' what=2 messages carry no data, so they do toast when
        		// a reason is found.
        		if(AndroidUtil.isNotEmpty(downloadErrorName) && !lastData.getBoolean("isFirstSet", false)){
        			Toast.makeText(downloadItem.context,  downloadItem.task.getAppName() + retryFail + "：" + downloadErrorName,
							  Toast.LENGTH_LONG).show();
        		}
        		downloadItem.progressBar.setInstallStatus(retryFail);
        		((AppManageActivity)downloadItem.context).refreshStartAllButton();
        		break;
        	case 3:
        		// Unless PERMISSION is -1, a finished download leaves the row in place.
        		if(HiAppStore.PERMISSION == -1){
        			((AppManageActivity)downloadItem.context).deleteViewAndFormat(downloadItem);
        		}
        		break;
        	case 4:
        		downloadItem.buttonState = 1;
        		downloadItem.downloadButton.setText(downloadItem.context.getResources().getText(R.string.start_button));
        		break;
        	case 5:
        		final Resources resources = downloadItem.context.getResources();
       			// The icon is loaded only while it is null; later what=5 messages reuse it.
       			if(downloadItem.icon == null){
       				// Download type 1 takes the installed package's icon. A missing package, or
       				// any other type, falls back to AppManageActivity.defaultIcon.
       				if(downloadItem.task.getDownloadType() == 1){
       					try {
							final Drawable appsIcon = downloadItem.context.getPackageManager().getPackageInfo(downloadItem.task.getAppPackName(), 0).applicationInfo.loadIcon(downloadItem.context.getPackageManager());
							downloadItem.icon = AppManage_ItemDownloading.drawableToBitmap(appsIcon);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
							downloadItem.icon = AppManageActivity.defaultIcon;
						}
       					 
       				} else{
       					downloadItem.icon = AppManageActivity.defaultIcon;
       				}
       				
       			}
       			
       			final Long subscriberId = downloadItem.task.getSubscriberId();
        		// For the one fixed subscriber id, the cloud image is merged onto the current icon
        		// and the result replaces icon. A repeated what=5 therefore merges onto the
        		// already merged bitmap.
        		if(subscriberId != null && "1234567890".equalsIgnoreCase(subscriberId.toString())){ 	
        			final Bitmap cloudImg = BitmapFactory.decodeResource(resources, R.drawable.icloud); 
        			downloadItem.icon = AndroidUtil.createBitmap(downloadItem.context, downloadItem.icon,cloudImg);
        		}
        		
        		downloadItem.iconView.setImageBitmap(downloadItem.icon);
        		break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
