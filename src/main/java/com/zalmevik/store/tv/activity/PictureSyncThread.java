/*
 * Brings the local cache of startup pictures in line with the server list. For each cached path,
 * it strips the cache directory and one separator to get the file name, and deletes the file when
 * no server picture has that name. It then downloads every server picture into the cache directory
 * under its server name, sized to the full-width and full-height dimensions. serverPictures must
 * be set and non-null first; a null cachedPictures only skips the pruning.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.PictureInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;

import java.io.File;
import java.util.List;

class PictureSyncThread extends Thread {
    
    final PictureListListener listener;
    
    PictureSyncThread(PictureListListener inInstance) {
        super();
        this.listener = inInstance;
    }
    
    @Override
    public void run() {
        // 给出了正常图片列表
        if (listener.activity.cachedPictures != null) {
            for (String localPicPath : (List<String>) listener.activity.cachedPictures) {// 当前本地的图片列表
                HiLog.d(listener.activity.logTag, "localPicName=" + localPicPath);
                // Example: with adPicCachePath "/cache/ad" (9 characters) and the path
                // "/cache/ad/a.jpg", substring(10) gives "a.jpg". Cached paths must start with the
                // cache path plus one separator.
                String localPicName =
                        localPicPath.substring(listener.activity.adPicCachePath.length() + 1);
                HiLog.d(listener.activity.logTag, "当前本地图片名字" + localPicName);
                
                // i is declared outside the loop so that its final value shows whether a match was
                // found.
                int i;
                for (i = 0; i < listener.activity.serverPictures.size(); i++) {
                    // 当前网络图片名字列表
                    String webPicName =
                            ((PictureInfo) listener.activity.serverPictures.get(i)).getPictureName();
                    HiLog.d(listener.activity.logTag, "网络图片第" + i + "张" + webPicName);
                    
                    if (webPicName.equals(localPicName)) {
                        HiLog.d(listener.activity.logTag, "找到了有效图片" + localPicPath);
                        break;
                    }
                }
                
                // 如果i==pics.size()表示该图片速推侧已被删除,将其移除
                if (i == listener.activity.serverPictures.size()) {
                    File stalePic = new File(localPicPath);
                    // The result of delete is not checked, so a file that cannot be removed simply
                    // stays in the cache.
                    stalePic.delete();
                    HiLog.d(listener.activity.logTag, "删除了图片第" + i + "张" + localPicPath);
                }
            }
            
        }
        
        // download every picture of the list
        for (int i = 0; i < listener.activity.serverPictures.size(); i++) {
            // Every server picture is passed to the downloader, whether or not a cached copy was
            // kept above.
            String url = ((PictureInfo) listener.activity.serverPictures.get(i)).getPictureUrl();
            
            HiLog.d("下载图片：" + "url=" + url);
            // A new downloader is made for each picture, and the target size is read from the
            // dimension resources on every pass.
            PresetImageDownloader downloader = new PresetImageDownloader(
                    listener.activity.adPicCachePath);
            int w = listener.activity.appContext.getResources()
                    .getDimensionPixelSize(R.dimen.full_width);
            int h = listener.activity.appContext.getResources()
                    .getDimensionPixelSize(R.dimen.full_height);
            downloader.downloadBinaryFile(url, listener.activity.adPicCachePath,
                    ((PictureInfo) listener.activity.serverPictures.get(i)).getPictureName(), w, h);
        }
        
        // No Runnable was given to the constructor, so Thread.run does nothing here.
        super.run();
    }
    
}
