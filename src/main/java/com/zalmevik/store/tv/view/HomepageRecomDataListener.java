/*
 * Takes the result of a homepage data request. When it is an error-free recommended-list reply, it
 * stores the list on the owning view and asks the view to redraw. Other source types are ignored.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.ArrayList;

class HomepageRecomDataListener implements DataRetrieveListener {
    final Preview_HomepageRecomView view;

    HomepageRecomDataListener(Preview_HomepageRecomView view) {
        this.view = view;
    }

    @Override
    public void dataRetrieved(int dataSourceType, Object result) {
        // Only source type 1 is handled, and its result is cast to RecommendedListReply, so any
        // other object there throws ClassCastException.
        switch (dataSourceType) {
        case 1:
            if (result != null) {
                RecommendedListReply data = (RecommendedListReply) result;
                if (data.getErrorInfo() == null) {
                    HiLog.i("--zyl--DataRetrieveListener---getErrorInfo--");
                    // recomList is replaced even when the new list is null or empty; only the
                    // refresh below is skipped then.
                    view.recomList = (ArrayList) (data.getList());
                    if (view.recomList != null&& view.recomList.size() != 0) {
                        view.refreshRecommend(view.recomList);
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
