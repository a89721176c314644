/*
 * Handles a search reply for HitvStoreScrollView. With replaceData set it forwards the reply and
 * params to onSearchReply. Otherwise a null or empty list is reported through
 * countListener.onEmpty instead of being forwarded, and the total count is reported either way.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.HashMap;

class SearchResultListener implements DataRetrieveListener {

    final HitvStoreScrollView scrollView;
    final boolean replaceData;
    final HashMap requestParams;

    SearchResultListener(HitvStoreScrollView scrollView, boolean replaceData,
            HashMap requestParams) {
        this.scrollView = scrollView;
        this.replaceData = replaceData;
        this.requestParams = requestParams;
    }

    @Override
    public void dataRetrieved(int requestCode, Object obj) {
        HiLog.d("getSearchResults==obj======" + obj);
        AppListReply result = (AppListReply) obj;
        if (replaceData) {
            scrollView.onSearchReply(result, requestParams, replaceData);

        } else {
            if (result.getList() == null ||result.getList().size() == 0) {
                if (scrollView.countListener != null) {
                    scrollView.countListener.onEmpty();
                }
            } else {
                scrollView.onSearchReply(result, requestParams, replaceData);
            }
            // The total is sent even for an empty list, so the listener receives both onEmpty and
            // onTotalCount.
            if (scrollView.countListener != null) {
                scrollView.countListener.onTotalCount(result.getTotalCount());
            }

        }

    }
}
