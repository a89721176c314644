/*
 * Takes the result of a rank data request. For source type 4 with an error-free AppListReply, it
 * stores the list on the rank view and redraws it. Other types are ignored.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;

import java.util.ArrayList;

class RankDataListener implements DataRetrieveListener {
    final Preview_RankView view;

    RankDataListener(Preview_RankView view) {
        this.view = view;
    }

    @Override
    public void dataRetrieved(int dataSourceType, Object data) {
        switch (dataSourceType) {
        case 4:
            if (data != null) {
                AppListReply reply = (AppListReply) data;
                if (reply.getErrorInfo() == null) {
                    // rankList is replaced even by a null or empty list, which leaves
                    // PackageChangeReceiver3 nothing to match; only the redraw is skipped.
                    view.rankList = (ArrayList) (reply.getList());
                    if (view.rankList != null && view.rankList.size() != 0) {
                        HiLog.i("--zyl--DataRetrieveListener---mAppList != null--");
                        view.refreshDisplay(view.rankList);
                    }
                }
            }
            break;
        default:
            break;
        }
    }

}
