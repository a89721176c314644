/*
 * Background thread that fetches the installed app list through the activity and posts an
 * InstalledListBuilder to the handler to build the rows. If the mode has left 1 by then, it only
 * sets installRefreshable and posts nothing.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.logging.HiLog;

import java.util.List;

/**
 * 加载已安装列表的线程
 */
class InstalledListLoader extends Thread {
    final AppManageActivity manageActivity;
    
    InstalledListLoader(AppManageActivity activity) {
        super();
        manageActivity = activity;
    }
    
    @Override
    public void run() {
        HiLog.d("AppManageActivity", "intall list get install app");
        List list = manageActivity.getInstalledAppList();
        HiLog.i("AppManageActivity", "mPackageList:" + list.size());
        HiLog.d("AppManageActivity", "intall list get install app end");
        if (manageActivity.lastMode != 1) {
            manageActivity.installRefreshable = true;
            return;
        }
        Runnable loadList = new InstalledListBuilder(this, list);
        manageActivity.handler.post(loadList);
        HiLog.d("AppManageActivity", "intall list thread end ");
    }
    
}
