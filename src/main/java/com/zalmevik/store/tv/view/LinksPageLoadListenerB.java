/*
 * Behaves exactly like LinksPageLoadListenerA. It drops replies that arrive after a newer load
 * started, counts accepted replies in requestStats and routes positive codes to onPageReply. Code
 * 0 goes to onFirstPageReply, and on a successful cache or network result the reply's links are
 * passed to titleListener when it is set.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.cde.store.service.DataRetrieveListener2.FlagResult;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

class LinksPageLoadListenerB implements DataRetrieveListener2 {
    final HitvStoreScrollView2 scrollView;
    final int pageIndex;

    LinksPageLoadListenerB(HitvStoreScrollView2 scrollView, int pageIndex) {
        this.scrollView = scrollView;
        this.pageIndex = pageIndex;
        // Records the load generation this listener belongs to; dataRetrieved compares it against
        // the current lastRequestTime.
        this.requestMark = scrollView.lastRequestTime;
    }

    private long requestMark;

    @Override
    public void dataRetrieved(int requestCode, Object obj, FlagResult flag) {

        if (requestMark != scrollView.lastRequestTime) {
            HiLog.d("CEXX ---> loadDataRequestMark != mLoadDataRequestMark ---> loadDataMark : "
                    + requestMark);
        } else {
            // The reply count for this code sits at index 0 of its list in requestStats and is
            // incremented in place.
            int requestCount = (Integer) ((List) scrollView.requestStats.get(requestCode)).get(0);
            requestCount++;
            ((List) scrollView.requestStats.get(requestCode)).set(0, requestCount);
            // Codes below zero update only the counter.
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
