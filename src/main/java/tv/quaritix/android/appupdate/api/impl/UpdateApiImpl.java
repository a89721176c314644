/*
 * Translates the two public request forms into an UpdateInfo2 and hands it to
 * InternalApiImpl.startUpgrade, storing caller values in whichever fields queryUpgrade and
 * ShowDialogTask read them from. Both forms also put the installed versionCode in fileSize and the
 * installed versionName in packageName.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.api.InternalApi;
import tv.quaritix.android.appupdate.api.UpdateApi;
import tv.quaritix.android.appupdate.util.ApkInstaller;
import tv.quaritix.android.appupdate.model.AppEntry;
import tv.quaritix.android.appupdate.model.UpdateInfo2;

public class UpdateApiImpl  implements UpdateApi{

    Context context;

    InternalApi internalApi;

    public UpdateApiImpl(Context context) {
        this.context = context;
        this.internalApi = new InternalApiImpl(context);
    }

    @Override
    public void requestUpgrade(String path,String name,int versionId,String domain,String dependId) {
        UpdateInfo2 updateInfo = new UpdateInfo2();
        updateInfo.setReleaseNote(path);
        // downloads 0 with forceUpdate true makes startUpgrade set state 2 and run
        // UpgradeCheckTask2.
        updateInfo.setDownloads(0);
        updateInfo.setForceUpdate(true);
        updateInfo.setAppName(name);
        // dependId lands in md5, which startUpgrade copies to UpgradeManager.downloadUrl and
        // finishApp then uses as its action.
        updateInfo.setMd5(dependId);
        updateInfo.setBanner((Drawable) null);
        updateInfo.setIcon((Drawable) null);
        // With no icon set, a positive versionId is later used by ShowDialogTask as an icon
        // resource id.
        updateInfo.setVersionCode(versionId);

        PackageInfo packageInfo = ApkInstaller.getPackageInfo(UpgradeManager.getAppContext());
        updateInfo.setFileSize(packageInfo.versionCode);
        updateInfo.setPackageName(packageInfo.versionName);
        internalApi.startUpgrade(updateInfo,domain);
    }

    @Override
    public void requestUpgrade(AppEntry entry,String domain) {
        UpdateInfo2 updateInfo = new UpdateInfo2();
        updateInfo.setReleaseNote(entry.getPath());
        // A zero size routes to UpgradeCheckTask2 with state 1 or 2 from isInstalled; a nonzero
        // size routes to UpgradeCheckTask with state 3.
        updateInfo.setDownloads(entry.getSize());
        updateInfo.setForceUpdate(entry.isInstalled());
        updateInfo.setAppName(entry.getName());
        updateInfo.setMd5(entry.getUrl());
        updateInfo.setBanner(entry.getBanner());
        updateInfo.setIcon(entry.getIcon());
        // Zero keeps ShowDialogTask from using versionCode as an icon resource.
        updateInfo.setVersionCode(0);
        updateInfo.setDescription(entry.getPackageName());
        updateInfo.setVersionName(entry.getLabel());

        PackageInfo packageInfo = ApkInstaller.getPackageInfo(UpgradeManager.getAppContext());
        updateInfo.setFileSize(packageInfo.versionCode);
        updateInfo.setPackageName(packageInfo.versionName);
        internalApi.startUpgrade(updateInfo,domain);
    }
}
