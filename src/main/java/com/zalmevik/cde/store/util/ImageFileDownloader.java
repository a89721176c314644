/*
 * An HttpFileDownloader for images that stores under the given path with capacity 50 or one chosen
 * by the caller. It refuses to save when AndroidUtil's available size is below the left size it
 * reports for DEVICETYPE.
 */
package com.zalmevik.cde.store.util;

import com.zalmevik.hitv.http.HttpFileDownloader;
import com.zalmevik.hitv.logging.HiLog;

public class ImageFileDownloader extends HttpFileDownloader{

    static final int cacheCapacity = 50;
    public ImageFileDownloader(String storePath) {
        super(storePath, cacheCapacity, false);
    }
    
    public ImageFileDownloader(String storePath, int capacity) {
        super(storePath, capacity, false);
    }


    @Override
    public boolean checkSaveStatus() {    	boolean isSaved=true;
    	long availableSize=AndroidUtil.getAvailableStorageSizeForPicCache();
    	long leftSize=AndroidUtil.getPicCacheDirLeftSize(CDEConst.DEVICETYPE);
        // The comparison is strict: 9 MiB available against a 10 MiB left size returns false,
        // while equal sizes still save.
        if ((availableSize < leftSize)){
            HiLog.w("Low free space onsd, do not cache");
            isSaved=false;
        }
        return isSaved;
    }

}
