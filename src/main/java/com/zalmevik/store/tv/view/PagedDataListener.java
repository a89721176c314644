/*
 * Counts each data reply for HitvStoreScrollView in its requestStats and passes the reply on by
 * request code. Code 0 goes to onFirstPageReply and positive codes go to onPageReply, with the
 * code itself given as the page index.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.cde.store.service.DataRetrieveListener2.FlagResult;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;

import java.util.List;

class PagedDataListener implements DataRetrieveListener2 {
    final HitvStoreScrollView scrollView;

    PagedDataListener(HitvStoreScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void dataRetrieved(int requestCode, Object obj, FlagResult flag) {
        // Replies are dropped when requestStats is null or has no non-empty list for this code, so
        // unknown codes are ignored.
        if (scrollView.requestStats == null)
            return;
        List statItem = (List) scrollView.requestStats.get(requestCode);
        if (statItem == null || statItem.size() == 0)
            return;
        int requestCount = (Integer) statItem.get(0);
        requestCount++;
        ((List) scrollView.requestStats.get(requestCode)).set(0, requestCount);
        if (requestCode > 0) {
            scrollView.onPageReply((AppListReply) obj, requestCode, flag);
        } else if (requestCode == 0) {
            scrollView.onFirstPageReply((AppListReply) obj, requestCode, flag);
        }
    }

}
