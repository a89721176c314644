/*
 * With login status 0 the fragment shares at once. Any other status sets the detail page index to
 * 5, marks a login as pending and starts sign-on.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;

 class ShareButtonClickListener implements View.OnClickListener {

    final ShareFragment fragment;

    ShareButtonClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    public void onClick(View v) {
        int loginStatusCode = HiAppStore.mApp.getLoginStatus();
        HiLog.d((new StringBuilder("loginStaus==")).append(loginStatusCode).toString());
        if(loginStatusCode == 0)
        {
            fragment.share();
        } else
        {
            fragment.detailActivity.setPageIndex(5);
            fragment.detailActivity.setLoginPending(true);
            fragment.startLogin();
        }
    }
}
