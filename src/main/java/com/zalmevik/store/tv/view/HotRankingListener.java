/*
 * Handles a hot ranking app list reply. It passes the reply and the request params to the scroll
 * view, then reports the reply's total count to countListener when one is set.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.HashMap;

class HotRankingListener implements DataRetrieveListener {
    final HitvStoreScrollView scrollView;
    final HashMap requestParams;

    HotRankingListener(HitvStoreScrollView scrollView, HashMap requestParams) {
        this.scrollView = scrollView;
        this.requestParams = requestParams;
    }

    @Override
    public void dataRetrieved(int requestCode, Object obj) {
        HiLog.d("getHotRankingApps==obj======" + obj);
        // The reply reaches onHotRankingReply before the null check below, so that method also
        // receives null replies.
        scrollView.onHotRankingReply((AppListReply) obj, requestParams);
        AppListReply result = (AppListReply) obj;
        if (result == null) {
            HiLog.i("-7-zyl--result is null--");
        } else {
            if (scrollView.countListener != null) {
                HiLog.i("-7-zyl---result.getTotalCount()--" + result.getTotalCount());
                scrollView.countListener.onTotalCount(result.getTotalCount());
            }
        }
    }
}
