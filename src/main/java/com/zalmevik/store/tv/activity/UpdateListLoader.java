/*
 * Background thread that gets the update list from AndroidUtil, logs each app name, and sends the
 * list to the activity's handler as a message with what 1 and the list in obj. If the mode has
 * left 2, it only sets updateRefreshable and sends nothing.
 */
package com.zalmevik.store.tv.activity;

import android.os.Message;

import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

/**
 * 加载更新列表的线程
 */
class UpdateListLoader extends Thread {
    final AppManageActivity manageActivity;
    
    UpdateListLoader(AppManageActivity activity) {
        super();
        manageActivity = activity;
    }
    
    @Override
    public void run() {
        List updatelist = AndroidUtil.getUpdateList(AppManageActivity.appContext, 0);
        for (int i = 0; i < updatelist.size(); i++) {
            AppInfoUpgrade appInfo = (AppInfoUpgrade) updatelist.get(i);
            HiLog.d("AppManageActivity", appInfo.getName());
        }
        if (manageActivity.lastMode != 2) {
            manageActivity.updateRefreshable = true;
            return;
        }
        Message msg = new Message();
        msg.obj = updatelist;
        msg.what = 1;
        manageActivity.handler.sendMessage(msg);
    }
}
