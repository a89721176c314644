package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

/**
 * Focus drives both the highlight and key handling: rowFocused gates every key in
 * ItemDownloadingKeyListener.
 */
class ItemDownloadingFocusListener implements View.OnFocusChangeListener {
	private final AppManage_ItemDownloading downloadItem;
	
	ItemDownloadingFocusListener(AppManage_ItemDownloading downloadItem){
		this.downloadItem = downloadItem;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		downloadItem.rowFocused = hasFocus;
		if (hasFocus) {
			downloadItem.listIndex = AppManageActivity.focusIndex;
			// focusedButton 0 means the download button is highlighted, 1 the cancel button, 2
			// neither; gaining focus always starts on download.
			downloadItem.focusedButton = 0;
			AppManageActivity.setButtonFocusedStyle(downloadItem.downloadButton);
			AppManageActivity.setButtonUnfocusedStyle(downloadItem.cancelButton);
			final int index = downloadItem.listIndex + 1;

            downloadItem.backgroundView.setBackgroundResource(R.drawable.list_focus);
            downloadItem.appNameView.setSelected(true);
            downloadItem.sizeView.setSelected(true);
		    return ;
		} else {
            downloadItem.focusedButton = 2;
		    AppManageActivity.setButtonUnfocusedStyle(downloadItem.downloadButton);
		    AppManageActivity.setButtonUnfocusedStyle(downloadItem.cancelButton);
	        downloadItem.backgroundView.setBackgroundResource(R.drawable.list_unfocus); 
	        downloadItem.appNameView.setSelected(false);
            downloadItem.sizeView.setSelected(false);
		}
	}

}
