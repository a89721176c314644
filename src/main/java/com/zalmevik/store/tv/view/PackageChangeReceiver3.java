/*
 * Listens for package install and removal broadcasts. When the package belongs to one of the rank
 * view's apps, it redraws the view at once if visible, or sets pendingRefresh so the view can
 * redraw later.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;

class PackageChangeReceiver3 extends BroadcastReceiver {
    final Preview_RankView view;

    PackageChangeReceiver3(Preview_RankView view) {
        super();
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The package name is the scheme-specific part of the broadcast's package: data URI.
            String pkgName = intent.getData().getSchemeSpecificPart();
            HiLog.d("角标，广播接受isVisible=安装的包名=" + pkgName);
            int i = 0;
            if (view.rankList != null) {
                // Each rankList entry is cast to AppInfo. The loop does not stop at a match, so a
                // package listed twice triggers two refreshes.
                for (i = 0; i < view.rankList.size(); i++) {
                    if (pkgName != null && pkgName.equals(((AppInfo) view.rankList.get(i)).getPackageName())) {
                        if (view.visible) {
                            view.refreshDisplay(view.rankList);
                        } else {
                            view.pendingRefresh = true;
                        }
                    }
                }
            }
        }
    }
}
