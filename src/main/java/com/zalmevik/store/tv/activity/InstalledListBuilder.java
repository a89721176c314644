/*
 * Runs on the handler's thread to turn the list InstalledListLoader fetched into rows of the
 * installed tab: each entry is resolved to local app info, inflated as an AppManage_ItemInstall
 * and added after a spacer view. It sets itemCount to the number of rows actually added, shows the
 * no-data layer when that is zero, and sets installRefreshable when done, which
 * PackageChangeReceiver checks before removing rows.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.AppManage_ItemInstall;

import java.util.List;

class InstalledListBuilder implements Runnable {
    final InstalledListLoader loader;
    final List list;
    
    InstalledListBuilder(InstalledListLoader loader, List list) {
        this.loader = loader;
        this.list = list;
    }
    
    @Override
    public void run() {
        HiLog.d("AppManageActivity", "intall list produce interface begin ");
        if (list.size() == 0) {
            loader.manageActivity.messageText.setText(loader.manageActivity.getResources().getText(R.string.applist_no_data));
            loader.manageActivity.noDataLayer.setVisibility(View.VISIBLE);
            loader.manageActivity.itemCount = 0;
        } else {
            loader.manageActivity.addSpacerView();
            int added = 0;
            for (int i = 0; i < list.size(); i++) {
                // Entries for which getLocalAppInfoUpgrade returns null are skipped and not
                // counted in added.
                AppInfoUpgrade installed = AndroidUtil.getLocalAppInfoUpgrade(((AppInfoUpgrade) list.get(i)).getAppInfo(),
                        loader.manageActivity, 1);
                if (null == installed) {
                    continue;
                } else {
                    loader.manageActivity.installedItemView = (LinearLayout) loader.manageActivity.inflater.inflate(R.layout.appmanage_item_installed, null);
                    AppManage_ItemInstall item = (AppManage_ItemInstall) loader.manageActivity.installedItemView;
                    // The row is bound with its index in the source list, not the added count, so
                    // the two differ after a skipped entry: if entry 0 is skipped, entry 1 is
                    // bound with 1 but sits at child 1.
                    item.bindApp(installed, loader.manageActivity.currentItemHeight, i);
                    // If the mode has left 1, the build stops after binding; installRefreshable is
                    // still set, but itemCount and the loading layer are left as they were.
                    if (loader.manageActivity.lastMode != 1) {
                        loader.manageActivity.installRefreshable = true;
                        return;
                    }
                    loader.manageActivity.itemLayoutParams.topMargin = AppManageActivity.itemMarginTop;
                    loader.manageActivity.itemListLayer.addView(loader.manageActivity.installedItemView, loader.manageActivity.itemLayoutParams);
                    added++;
                }
            }
            HiLog.i("AppManageActivity", "mPackageList11111:" + list.size());
            loader.manageActivity.itemCount = added;
            if (added == 0) {
                loader.manageActivity.messageText.setText(loader.manageActivity.getResources().getText(R.string.applist_no_data));
                loader.manageActivity.noDataLayer.setVisibility(View.VISIBLE);
            } else {
                loader.manageActivity.showItemList();
            }
        }
        loader.manageActivity.loadingLayer.setVisibility(View.INVISIBLE);
        loader.manageActivity.installRefreshable = true;
        HiLog.d("AppManageActivity", "intall list produce interface end ");
        HiLog.d("AppManageActivity", "intall list end");
    }
}
