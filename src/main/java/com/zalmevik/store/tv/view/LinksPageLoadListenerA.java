/*
 * Handles one page of an app list reply for HitvStoreScrollView2 and drops it if a newer load
 * started after this listener was built. Accepted replies increment the counter in requestStats
 * for their request code. Positive codes then go to onPageReply. Code 0 goes to onFirstPageReply,
 * and on a successful cache or network result the reply's links also go to titleListener.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.cde.store.service.DataRetrieveListener2.FlagResult;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

class LinksPageLoadListenerA implements DataRetrieveListener2 {
    final HitvStoreScrollView2 scrollView;
    final int pageIndex;

    LinksPageLoadListenerA(HitvStoreScrollView2 scrollView, int pageIndex) {
        this.scrollView = scrollView;
        this.pageIndex = pageIndex;
        // A snapshot of lastRequestTime; when a later load changes that field, this listener's
        // reply is treated as stale.
        this.requestMark = scrollView.lastRequestTime;
    }

    private long requestMark;

    @Override
    public void dataRetrieved(int requestCode, Object obj, FlagResult flag) {

        if (requestMark != scrollView.lastRequestTime) {
            HiLog.d("CEXX ---> loadDataRequestMark != mLoadDataRequestMark ---> loadDataMark : "
                    + requestMark);
        } else {
            // requestStats maps each request code to a list whose first element counts replies.
            int requestCount = (Integer) ((List) scrollView.requestStats.get(requestCode)).get(0);
            requestCount++;
            ((List) scrollView.requestStats.get(requestCode)).set(0, requestCount);
            // Negative codes are counted but otherwise ignored.
            if (requestCode > 0) {
                scrollView.onPageReply((AppListReply) obj, pageIndex, flag);

            } else if (requestCode == 0) {
                scrollView.onFirstPageReply((AppListReply) obj, pageIndex, flag);
                // 首页数据成功返回后通知链接信息
                if (flag.equals(FlagResult.FLAG_FROM_CACHE_SUC)
                        || flag.equals(FlagResult.FLAG_FROM_NET_SUC)) {
                    if (null != scrollView.titleListener) {
                    	AppListReply result = (AppListReply) obj;
                        scrollView.titleListener.onLinks(result.getLinks());
                    }
                }
            
            }
        }
    }
}
