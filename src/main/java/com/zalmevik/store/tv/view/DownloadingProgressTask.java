/*
 * AsyncTask whose background step returns null at once; its completion step then refreshes the
 * row's progress display.
 */
package com.zalmevik.store.tv.view;

import android.os.AsyncTask;

class DownloadingProgressTask extends AsyncTask{


	private final AppManage_ItemDownloading downloadItem;
	
	DownloadingProgressTask(AppManage_ItemDownloading downloadItem){
	    this.downloadItem = downloadItem;
	}
	
    // 然后是完成之后, 需要更新UI的方法  
    @Override  
    protected void onPostExecute(Object result) {  
        int progress = (int) downloadItem.task.getProgress();  
        // onPostExecute runs on the main thread, which is why the view update is made here rather
        // than in doInBackground.
        downloadItem.updateProgress();
        super.onPostExecute(result);  
    }  
    
    // 需要子线程中处理的方法  
    @Override  
    protected Object doInBackground(Object... params) { 
        return null;  
    }  
    
}
