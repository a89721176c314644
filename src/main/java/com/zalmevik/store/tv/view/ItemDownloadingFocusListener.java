package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

/**
 * Focus drives both the highlight and key handling: retryEnabled gates every key in
 * ItemDownloadingKeyListener.
 */
class ItemDownloadingFocusListener implements View.OnFocusChangeListener {
	private final AppManage_ItemDownloading downloadItem;
	
	ItemDownloadingFocusListener(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		downloadItem.retryEnabled = hasFocus;
		if (hasFocus) {
			downloadItem.spareState = AppManageActivity.focusIndex;
			// retryAction 0 means the download button is highlighted, 1 the cancel button, 2
			// neither; gaining focus always starts on download.
			downloadItem.retryAction = 0;
			AppManageActivity.setButtonFocusedStyle(downloadItem.downloadButton);
			AppManageActivity.setButtonUnfocusedStyle(downloadItem.cancelButton);
			final int index = downloadItem.spareState + 1;

            downloadItem.backgroundView.setBackgroundResource(R.drawable.list_focus);
            downloadItem.appNameView.setSelected(true);
            downloadItem.sizeView.setSelected(true);
		    return ;
		} else {
            downloadItem.retryAction = 2;
		    AppManageActivity.setButtonUnfocusedStyle(downloadItem.downloadButton);
		    AppManageActivity.setButtonUnfocusedStyle(downloadItem.cancelButton);
	        downloadItem.backgroundView.setBackgroundResource(R.drawable.list_unfocus); 
	        downloadItem.appNameView.setSelected(false);
            downloadItem.sizeView.setSelected(false);
		}
	}

}
