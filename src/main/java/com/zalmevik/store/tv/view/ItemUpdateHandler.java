/*
 * Applies an update row's messages to its views on the handler's thread. what 1 sets progress, 2
 * shows the retry state and may toast the error, 3 marks the download done and offers install when
 * PERMISSION is -1, and 5 shows the icon bitmap. Other codes are ignored, including the what 4
 * sent by the update threads.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

class ItemUpdateHandler extends Handler { 
	
	private final AppManage_ItemUpdate updateItem;
	
	ItemUpdateHandler(AppManage_ItemUpdate updateItem){
		 this.updateItem = updateItem;
	}

    @Override
    public void handleMessage(Message msg) {
    	final Bundle data = msg.getData();
        switch (msg.what) {
        	case 1:
        		if(null != data && updateItem.progressBar != null){
        			// The float is truncated, so 42.9 shows as 42.
        			final int p = (int) data.getFloat("progress");
            		updateItem.progressBar.setProgress(p);
        			updateItem.progressBar.setTotalSize(updateItem.task.getAppSize());
            	}
        		break;
        	case 2:
        		final int downloadErrorCode = updateItem.task.getErrorCode();
        		final String downloadErrorName= AndroidUtil.getDownloadErrorReason(updateItem.context,downloadErrorCode);
        		final String failMessage =  updateItem.context.getString(R.string.retrydownLoadFail);
        		updateItem.progressBar.setVisibility(View.VISIBLE);
        		updateItem.progressBar.setInstallStatus(failMessage);
			    updateItem.stopButton.setVisibility(View.VISIBLE);
			    updateItem.stopButton.setText(R.string.retry_button);
			    // retryPending is set together with the retry label on stopButton.
			    updateItem.retryPending = true;
        		// The update threads send what 2 without data, so getData gives an empty Bundle.
        		// isFirstSet then reads false, and the toast shows whenever a reason name exists.
        		if(AndroidUtil.isNotEmpty(downloadErrorName) && !data.getBoolean("isFirstSet", false)){
        			Toast.makeText(updateItem.context, updateItem.task.getAppName() + failMessage + "：" + downloadErrorName,
        					Toast.LENGTH_LONG).show();
        		}
        		break;
        	case 3:
        		updateItem.downloading = false;
        		// downloading is cleared in every case; the install controls appear only when
        		// PERMISSION is -1.
        		if(HiAppStore.PERMISSION == -1){
					updateItem.isActive = true;
					updateItem.installReady = true;
					updateItem.stopButton.setVisibility(View.VISIBLE);
					updateItem.stopButton.setText(R.string.appmanage_install_button);
					updateItem.versionBackground.setVisibility(View.VISIBLE);
					updateItem.progressBar.setVisibility(View.GONE);
					updateItem.updateButton.setText(R.string.common_cancel);
				}
        		break;
        	case 5:
        		updateItem.iconView.setImageBitmap(updateItem.iconBitmap);
        		break;
        	default:
        		break;
        }
    }
}
