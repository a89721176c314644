/*
 * Behaves exactly like PageLoadListenerA. A reply is accepted only while lastRequestTime still
 * matches the value captured at construction. Each accepted reply bumps its code's counter in
 * requestStats and goes to onPageReply for positive codes or onFirstPageReply for code 0.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.cde.store.service.DataRetrieveListener2.FlagResult;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

class PageLoadListenerB implements DataRetrieveListener2 {
    final HitvStoreScrollView2 scrollView;
    final int pageIndex;

    PageLoadListenerB(HitvStoreScrollView2 scrollView, int pageIndex) {
        this.scrollView = scrollView;
        this.pageIndex = pageIndex;
        // Ties this listener to the load that created it.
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
            // Negative codes are counted but not passed on.
            if (requestCode > 0) {
                scrollView.onPageReply((AppListReply) obj, pageIndex, flag);
            } else if (requestCode == 0) {
                scrollView.onFirstPageReply((AppListReply) obj, pageIndex, flag);
            }
        }
    }
}
