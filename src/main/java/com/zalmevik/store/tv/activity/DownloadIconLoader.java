/*
 * Background thread that fetches an icon for each unfinished download task and posts it to the
 * matching row through the activity's handler. For each task it loads the icon URL at the row
 * size, falling back for download type 1 to the installed package's icon and otherwise to
 * defaultIcon, and overlays the icloud bitmap for one fixed subscriber id. Task i is expected at
 * child i + 1 of itemListLayer, the layout DownloadListLoader builds from the same list.
 */
package com.zalmevik.store.tv.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.common.StoreConstants;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;
import com.zalmevik.store.tv.view.AppManage_ItemDownloading;

import java.util.List;

/**
 * 加载下载应用icon的线程
 */
class DownloadIconLoader extends Thread {
    final DownloadListLoader listLoader;
    final List tasks;
    
    DownloadIconLoader(DownloadListLoader listLoader, List downloadApps) {
        super();
        this.listLoader = listLoader;
        tasks = downloadApps;
    }
    
    @Override
    public void run() {
        PresetImageDownloader download = new PresetImageDownloader(AndroidUtil.getPicCachePath());
        // Decoded once before the loop and reused as the overlay for every task that needs it.
        Bitmap xunlie = BitmapFactory.decodeResource(AppManageActivity.appContext.getResources(), R.drawable.icloud);
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask task = (DownloadTask) tasks.get(i);
            int iconSize = AppManageActivity.appContext.getResources().getDimensionPixelSize(R.dimen.app_manager_imageSize);
            Bitmap bitmap = download.loadBitmapSized(AppManageActivity.appContext, task.getAppIconUrl(),
                    StoreConstants.picCachePath, FileUtil.getFileName(task.getAppIconUrl()),iconSize,iconSize);
            if (bitmap == null) {
                // For type 1 the package is looked up by name in PackageManager; if it is not
                // installed, NameNotFoundException leads to defaultIcon just as other types get.
                if (task.getDownloadType() == 1) {
                    
                    try {
                        PackageManager pm = AppManageActivity.appContext.getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(task.getAppPackName(), 0);
                        ApplicationInfo pkgai = pi.applicationInfo;
                        Drawable appIcon = pkgai.loadIcon(pm);
                        bitmap = AppManage_ItemDownloading.drawableToBitmap(appIcon);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        bitmap = AppManageActivity.defaultIcon;
                    }
                    
                } else {
                    bitmap = AppManageActivity.defaultIcon;
                }
            }
            Long subscriber = task.getSubscriberId();

            // The overlay is applied only when the subscriber id is present, its decimal text
            // equals the fixed string, and a bitmap exists.
            if (null != subscriber && "1234567890".equalsIgnoreCase(subscriber.toString()) && null != bitmap) {
                bitmap = AndroidUtil.createBitmap(AppManageActivity.appContext, bitmap, xunlie);
            }

            
            // Checked for each icon. The loop stops if refresh was cancelled, refreshThread is
            // cleared, this thread is interrupted, or the unfinished count differs from this list,
            // since row indexes may then no longer line up.
            List unfinised = HiCommonService.getInstance().getDownloadContext().getUnfinishedTasks();
            if (listLoader.manageActivity.refreshCancelled || null == listLoader.manageActivity.refreshThread || 
            		isInterrupted() || unfinised.size() != tasks.size()) {
                return;
            }
            
            // Both checks return rather than continue, so one missing or foreign row ends the
            // thread and the remaining tasks get no icon.
            if (null == listLoader.manageActivity.itemListLayer.getChildAt(i + 1)) {
                return;
            } else if (!(listLoader.manageActivity.itemListLayer.getChildAt(i + 1) instanceof AppManage_ItemDownloading)) {
                return;
            }
            AppManage_ItemDownloading item = (AppManage_ItemDownloading) listLoader.manageActivity.itemListLayer.getChildAt(i + 1);
            // setImage runs through handler.post, so the view is touched only on the handler's
            // thread, not on this one.
            listLoader.manageActivity.handler.post(new SetItemImageRunnable(this, item, bitmap));
        }
    }
}
