/*
 * Takes one page of an app list reply for HitvStoreScrollView2 and ignores it if lastRequestTime
 * has changed since this listener was built. Otherwise it increments the reply counter at index 0
 * of the request code's list in requestStats. Positive codes go to onPageReply and code 0 goes to
 * onFirstPageReply.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.cde.store.service.DataRetrieveListener2.FlagResult;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

class PageLoadListenerA implements DataRetrieveListener2 {
    final HitvStoreScrollView2 scrollView;
    final int pageIndex;

    PageLoadListenerA(HitvStoreScrollView2 scrollView, int pageIndex) {
        this.scrollView = scrollView;
        this.pageIndex = pageIndex;
        // Captured once here; comparing it later detects stale replies.
        this.requestMark = scrollView.lastRequestTime;
    }

    private long requestMark;

    @Override
    public void dataRetrieved(int requestCode, Object obj, FlagResult flag) {

        if (requestMark != scrollView.lastRequestTime) {
            HiLog.d("CEXX ---> loadDataRequestMark != mLoadDataRequestMark ---> loadDataMark : "
                    + requestMark);
        } else {
            int requestCount = (Integer) ((List) scrollView.requestStats.get(requestCode)).get(0);
            requestCount++;
            ((List) scrollView.requestStats.get(requestCode)).set(0, requestCount);
            if (requestCode > 0) {
                scrollView.onPageReply((AppListReply) obj, pageIndex, flag);
            } else if (requestCode == 0) {
                scrollView.onFirstPageReply((AppListReply) obj, pageIndex, flag);
            }
        }
    }
}
