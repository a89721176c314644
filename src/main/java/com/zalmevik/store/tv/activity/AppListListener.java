/*
 * Handles an app-list reply by taking its first entry as the app to show and asking the detail
 * activity to load that app's details. Control then moves to requestAppDetail, whose reply the
 * detail-data listener handles. Empty and failed replies instead leave the loading layout visible
 * with a load-failure message and open a dialog.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.util.ArrayList;

class AppListListener implements DataRetrieveListener {

    AppListListener(AppDetailActivity app) {
        this.activity = app;
    }

    AppDetailActivity activity;

    @Override
    public void dataRetrieved(int taskId, Object obj) {
        AppListReply ResultApp = (AppListReply) obj;
        HiLog.d("resultApp.getList()-----" + ResultApp.getList());
        if (ResultApp.getErrorInfo() == null) {
            // A null list or a total count of zero is treated as no application, and the dialog
            // shows the no-application text with an empty code.
            if (ResultApp.getList() == null || (ResultApp.getTotalCount() == 0)) {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.messageView.setText(activity.context.getResources().getString(
                        R.string.data_load_failed));
                DialogManager.getInstance(activity.context).showErrorDialog("",
                        activity.context.getResources().getString(R.string.noapplication),
                        2);
            } else {
                // The cast needs the list to be an ArrayList. If it is empty despite a nonzero
                // total count, nothing further happens and the loading state stays as it was.
                ArrayList<AppInfo> resultAppList = (ArrayList<AppInfo>) ResultApp.getList();
                if (resultAppList.size() != 0) {
                    activity.appId = resultAppList.get(0).getId();
                       activity.requestAppDetail();
                }

            }
        } else {
            // Server error: the same failure layout is shown, and the dialog carries the error
            // name under the common title.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.mainLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.messageView.setText(activity.context.getResources().getString(
                    R.string.data_load_failed));
            DialogManager
                    .getInstance(activity.context)
                    .showCommonDialog(
                            activity.context.getResources().getString(R.string.common_name),
                            ResultApp.getErrorInfo().getErrorName());

        }
    }
}
