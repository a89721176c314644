/*
 * Handles the app-detail reply by switching the detail activity's layouts and storing the returned
 * app data on it. A reply without error info hides the loading layout, shows the main one and
 * binds the app to the views. A reply with error info keeps the loading layout, hides the spinner,
 * shows a load-failure text and opens an error dialog with the server's code and name. A null
 * reply changes nothing on screen.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class AppDetailDataListener implements DataRetrieveListener {
    AppDetailDataListener(AppDetailActivity app) {
        this.activity = app;
    }

    AppDetailActivity activity;

    @Override
    public void dataRetrieved(int taskId, Object obj) {
        AppDetailReply info = (AppDetailReply) obj;
        if (info != null) {
            ErrorInfo errorInfo = info.getErrorInfo();
            if (errorInfo == null) {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.VISIBLE);
                activity.appInfo = info.getData();
                HiLog.d("appinfo====" + activity.appInfo);
                // Binding runs only when the reply carried data; without data the main layout is
                // shown unbound.
                if (activity.appInfo != null) {
                    activity.bindAppInfo();
                }
            } else {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.messageView.setText(activity.context.getResources().getString(
                        R.string.data_load_failed));
                DialogManager.getInstance(activity.context).showErrorDialog(
                        errorInfo.getErrorCode(),
                        errorInfo.getErrorName(),
                        1);
            }
        }
    }
}
