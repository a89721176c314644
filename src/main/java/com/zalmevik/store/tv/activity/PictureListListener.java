/*
 * Receives the server's list of startup pictures and stores it on the start-up activity as
 * serverPictures. When the list is present, it starts a PictureSyncThread to prune and download
 * the cached pictures off the calling thread; a null list only logs.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.PictureListReply;
import com.zalmevik.hitv.logging.HiLog;

class PictureListListener implements DataRetrieveListener {
    
    /** Enclosing instance to deal with. */
    final StartUpActivity activity;
    
    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    PictureListListener(StartUpActivity inInstance) {
        activity = inInstance;
    }
    
    @Override
    public void dataRetrieved(int inStatusCode, Object inData) {
        PictureListReply pilr = (PictureListReply) inData;
        activity.serverPictures = pilr.getList();
        
        // serverPictures must be non-null before the sync thread starts, because that thread
        // iterates it without checking.
        if (null != activity.serverPictures) {
            PictureSyncThread syncThread = new PictureSyncThread(this);
            syncThread.start();
        } else {
            HiLog.d("==============================pictureInfos为空");
        }
        System.out.println("---------------------------pictureInfos.toString()");
        
    }
    
}
