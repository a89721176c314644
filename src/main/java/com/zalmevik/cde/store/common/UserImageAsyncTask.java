/*
 * Downloads an avatar in the background into the picture cache path and stores it in
 * HiAppStore.userImage, which is set to null when the URL is empty. Then, on the main thread, it
 * broadcasts REFRESH_CUSTOMINFO with the result as the headIcon extra.
 */
package com.zalmevik.cde.store.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.cde.store.util.ImageFileDownloader;

public  class UserImageAsyncTask extends AsyncTask{

	private ImageFileDownloader mDownloader = new ImageFileDownloader(AndroidUtil.getPicCachePath());
	private Context ctx;
	private String url;
	

	public UserImageAsyncTask(Context ctx,String url){
		this.ctx = ctx;
		this.url = url;
	
	}
	
	@Override
	protected Object doInBackground(Object... params) { 
		//头像下载
		if(!TextUtils.isEmpty(url)){
			// The cache file name comes from the URL through FileUtil.getFileName.
			HiAppStore.userImage = mDownloader.downloadBinaryFile(url, CDEConst.PIC_CACHE_PATH, FileUtil.getFileName(url));
		}else{
			HiAppStore.userImage = null;
		}
		return HiAppStore.userImage;
	}

	@Override
	protected void onPostExecute(Object result) {
		// 更新头像
		Intent intent = new Intent();
		intent.setAction("com.zalmevik.store.REFRESH_CUSTOMINFO");
		// The cast requires the result to be a Parcelable or null. A null result still sends the
		// broadcast, with a null headIcon.
		intent.putExtra("headIcon", (Parcelable)result);
		ctx.sendBroadcast(intent);
		super.onPostExecute(result);
	}
	

}
