/*
 * Receives a comment list reply and hands it back to the scroll view, picking the handler from the
 * flag fixed when this listener was built.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.HashMap;

class CommentsDataListener implements DataRetrieveListener {
    final HitvStoreScrollView scrollView;
    final boolean replaceData;
    final HashMap requestParams;

    CommentsDataListener(HitvStoreScrollView scrollView, boolean replaceData, HashMap requestParams) {
        this.scrollView = scrollView;
        this.replaceData = replaceData;
        this.requestParams = requestParams;
    }

    @Override
    public void dataRetrieved(int requestCode, Object obj) {
        HiLog.d("Commences==obj======" + obj);
        // With replaceData true the reply and the original request params go to
        // onMoreCommentsReply; otherwise onCommentsReply gets only the reply.
        if (replaceData) {
            scrollView.onMoreCommentsReply((AppCommentsListReply) obj, requestParams);
        } else {
            scrollView.onCommentsReply((AppCommentsListReply) obj);
        }
    }

}
