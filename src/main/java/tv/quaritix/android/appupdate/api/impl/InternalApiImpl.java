/*
 * Drives the upgrade flow behind UpdateApiImpl: startUpgrade records a state in UpgradeManager and
 * runs a query or check task on a new thread, and those tasks call back into queryUpgrade, which
 * asks the upgrade service up to three times. Once an upgradable reply arrives, this class
 * registers UpgradeReceiver for four package-suffixed broadcast actions, picks an internal or
 * external download directory, and parses and version-checks downloaded APKs for the receiver. UI
 * work is wrapped in Runnable tasks or messages and handed to an UpgradeHandler bound to the main
 * looper. State is shared through static members of UpgradeManager (downloadJob, downloadUrl,
 * settings, app context) and through the dialog fields that the task classes read and write.
 */
package tv.quaritix.android.appupdate.api.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.UpgradeService;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

import tv.quaritix.android.appupdate.UpgradeCallback;
import tv.quaritix.android.appupdate.UpgradeCallbackHolder;
import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.activity.CustomDialog;
import tv.quaritix.android.appupdate.api.InternalApi;
import tv.quaritix.android.appupdate.util.ApkInstaller;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.model.UpdateInfo2;

public class InternalApiImpl implements InternalApi {

    TimerTask timerTask;
    /**
     * Guards registration so registerReceiver2 and unregisterReceiver2 each act at most once per
     * cycle; it is set only after registerReceiver returns.
     */
    private boolean receiverRegistered = false;
    /**
     * Notice dialog, created once by ShowDialogTask on the main thread and reused on later runs.
     */
    CustomDialog upgradeDialog = null;
    CustomDialog tipDialog = null;
    CustomDialog cancelDialog = null;
    CustomDialog confirmDialog = null;
    CustomDialog waitDialog = null;
    /**
     * Static, so it is shared by every InternalApiImpl instance; unregisterReceiver2 resets it to
     * null.
     */
    private static CustomDialog dialog = null;
    /**
     * Internal path is filesDir plus /appupdate/; external is the external storage root plus
     * /appupdate/<package name>/files/.
     */
    private String internalDownloadPath;
    private String externalDownloadPath;
    /**
     * Captured once from UpgradeCallbackHolder in the constructor; each use in these files checks
     * it for null first.
     */
    public UpgradeCallback callback;
    // when set, queries a fixed test server instead of the caller's settings
    boolean debugMode = false;


    private BroadcastReceiver upgradeReceiver;
    /**
     * Bound to the main looper, so posted tasks and messages run on the UI thread whichever thread
     * posts them.
     */
    Handler handler;


    /**
     * The app context is stored first because both download paths, and every later call, read it
     * back through UpgradeManager.getAppContext().
     */
    public InternalApiImpl(Context context) {
        callback = UpgradeCallbackHolder.getInstance().getCallback();
        UpgradeManager.setAppContext(context);
        internalDownloadPath = UpgradeManager.getAppContext().getFilesDir().getAbsolutePath() + "/appupdate/";
        externalDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appupdate/" + UpgradeManager.getAppContext().getPackageName() + "/files/";
        this.upgradeReceiver = new UpgradeReceiver(this);
        handler = new UpgradeHandler(this, Looper.getMainLooper(), context);
    }

    /**
     * 解析出下载包路径
     */
    public void resolveDownloadPath() {
        {
            // Requires UpgradeManager.downloadJob to be set. A directory already holding the job's
            // file is reused, internal (storage type 1) before external (type 2); only when
            // neither has it is a directory chosen by free space. If prepareDownloadPath finds no
            // room, the settings path is left as it was and nothing is created.
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "getDownloadPath!");

            if (ApkInstaller.fileExists(internalDownloadPath + UpgradeManager.downloadJob.getFileName())) {
                UpgradeManager.getInstance().getSettings().setPath(internalDownloadPath);

                UpgradeManager.getInstance().getSettings().setStorageType(1);

            } else if (ApkInstaller.fileExists(externalDownloadPath + UpgradeManager.downloadJob.getFileName())) {
                UpgradeManager.getInstance().getSettings().setPath(externalDownloadPath);
                UpgradeManager.getInstance().getSettings().setStorageType(2);
            } else if (prepareDownloadPath(UpgradeManager.downloadJob.getSize())) {
                // prepareDownloadPath has already written the chosen path into settings, so this
                // creates the files directory and then that path.
                ApkInstaller.createDirectory(UpgradeManager.getAppContext().getFilesDir().getAbsolutePath());
                ApkInstaller.createDirectory(UpgradeManager.getInstance().getSettings().getPath());
            }

            Log.i("AppUpdate- AppUpdateInternalApiImpl", "TempUpg.upg_ICONPATH=" + UpgradeManager.getInstance().getSettings().getPath());

        }

    }


    public static CustomDialog getDialog() {
        return dialog;
    }

    public static void setDialog(CustomDialog d) {
        dialog = d;
    }


    private void clearDialog() {
        setDialog(null);
    }

    @Override
    public void finishApp() {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "finishApp!!!");
        Intent intent = new Intent();
        String action;
        // The action is UpgradeManager.downloadUrl, which startUpgrade copies from
        // UpdateInfo2.getMd5(); only when it is null or empty does the fixed prefix plus this
        // package name serve instead.
        if (UpgradeManager.downloadUrl == null || "".equals(UpgradeManager.downloadUrl)) {
            action = "com.zalmevik.hicloud.update.finishapp" + UpgradeManager.getAppContext().getPackageName();
        } else {
            action = UpgradeManager.downloadUrl;
        }
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "action=" + action);
        intent.setAction(action);
        intent.putExtra("packagename", UpgradeManager.getAppContext().getPackageName());
        UpgradeManager.getAppContext().sendBroadcast(intent);
    }

    /**
     * Registers the receiver for the update actions of this package.
     */

    final void registerReceiver2() {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "registerReceiver");
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "isRegister=" + receiverRegistered);
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            // Each action is suffixed with the package name, so only broadcasts addressed to this
            // app match.
            intentFilter.addAction("com.zalmevik.hicloud.update.startdownload" + UpgradeManager.getAppContext().getPackageName());
            intentFilter.addAction("com.zalmevik.hicloud.update.launchinstall" + UpgradeManager.getAppContext().getPackageName());
            intentFilter.addAction("com.zalmevik.hicloud.update.installinsilent" + UpgradeManager.getAppContext().getPackageName());
            intentFilter.addAction("com.zalmevik.hicloud.update.installinsilenterror" + UpgradeManager.getAppContext().getPackageName());

            UpgradeManager.getAppContext().registerReceiver(upgradeReceiver, intentFilter);

            receiverRegistered = true;
        }
    }

    public void unregisterReceiver2() {
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "unRegisterReceiver");
        Log.i("AppUpdate- AppUpdateInternalApiImpl", "isRegister=" + receiverRegistered);
        if (receiverRegistered) {
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "unRegisterReceiver1");
            // Any exception from unregisterReceiver is swallowed so the flag and the static dialog
            // are still reset.
            try {
                UpgradeManager.getAppContext().unregisterReceiver(upgradeReceiver);
            } catch (Exception ex) {

            }

            receiverRegistered = false;
            Log.i("AppUpdate- AppUpdateInternalApiImpl", "unRegisterReceiver2");
            clearDialog();
        }
    }

    /**
     * Prepare target directory and check available storage space.
     *
     * @param length length of pending download, return <code>false</code> if
     *               there is not enough space.
     */
    public boolean prepareDownloadPath(long length) {

        // Internal storage is preferred; external is tried only when internal lacks room for
        // length. The path and storage type 1 or 2 are written to settings before mkdirs, and on
        // false neither is changed.
        boolean hasSpace = true;

        if (ApkInstaller.hasEnoughInternalSpace(length)) {

            UpgradeManager.getInstance().getSettings().setPath(internalDownloadPath);
            UpgradeManager.getInstance().getSettings().setStorageType(1);
            File file = new File(UpgradeManager.getInstance().getSettings().getPath());
            file.mkdirs();
        } else if (ApkInstaller.hasEnoughExternalSpace(length)) {
            UpgradeManager.getInstance().getSettings().setPath(externalDownloadPath);
            UpgradeManager.getInstance().getSettings().setStorageType(2);
            File file = new File(UpgradeManager.getInstance().getSettings().getPath());
            file.mkdirs();
        } else {
            hasSpace = false;
        }
        return hasSpace;
    }

    /**
     * Removes both candidate directories, whichever holds the package; called when versions
     * already match and after a silent-install error.
     */
    final void deleteDownloadDirs() {
        ApkInstaller.deleteDirectory(internalDownloadPath);
        ApkInstaller.deleteDirectory(externalDownloadPath);
    }


    /**
     * Each post method only builds a task and queues it on the main-looper handler, so callers on
     * worker threads or in onReceive return at once and the UI work runs later on the UI thread.
     */
    void postShowDialog(UpdateInfo2 updateinfo, DownloadJob job) {
        ShowDialogTask updateInfoTask = new ShowDialogTask(this, updateinfo, job);
        handler.post(updateInfoTask);
    }


    void postErrorCode(Context context, int errorcode) {
        ErrorDialogTask errorDialogTask = new ErrorDialogTask(this, context, errorcode);
        handler.post(errorDialogTask);
    }

    void postInstallFailed(Context context) {
        SpaceCheckDialogTask installFailedTask = new SpaceCheckDialogTask(this, context);
        handler.post(installFailedTask);
    }

    final void postDismissDialog() {
        DownloadDialogTask dismissDialogTask = new DownloadDialogTask(this);
        handler.post(dismissDialogTask);
    }


    void postUpgradeResult(UpdateInfo2 serverversion, DownloadJob job) {
        NoUpdateDialogTask upgradeResultTask = new NoUpdateDialogTask(this, serverversion, job);
        handler.post(upgradeResultTask);
    }

    void postFailedBroadcast(Context context) {
        NetErrorDialogTask failedBroadcastTask = new NetErrorDialogTask(this, context);
        handler.post(failedBroadcastTask);
    }

    /**
     * Reads packageName, versionCode, appName and dependAppName from the APK's application
     * meta-data. Any exception, including absent meta-data, is printed and swallowed, so the
     * returned PendingUpgrade keeps whatever fields were set before the failure; UpgradeReceiver
     * treats a null packageName as nothing to check.
     */
    PendingUpgrade parseApkFile(String filePath) {

        PendingUpgrade pendingUpgrade = new PendingUpgrade(this);

        try {
            PackageParser packageParser = new PackageParser();
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            File sourceFile = new File(filePath);
            PackageParser.Package pkg = packageParser.parsePackage(sourceFile, 0);
            if (pkg.mAppMetaData.getString("packageName") != null) {
                pendingUpgrade.packageName = pkg.mAppMetaData.getString("packageName");
            }
            pendingUpgrade.versionCode = pkg.mAppMetaData.getInt("versionCode");

            if (pkg.mAppMetaData.getString("appName") != null) {
                pendingUpgrade.appName = pkg.mAppMetaData.getString("appName");
            }

            if (pkg.mAppMetaData.getString("dependAppName") != null) {
                pendingUpgrade.dependAppName = pkg.mAppMetaData.getString("dependAppName");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pendingUpgrade;
    }

    /**
     * 获取已安装应用的版本号
     *
     * @return 版本号，未安装时为-1
     */
    private int getInstalledVersionCode(String packageName) {
        // Scans the installed packages in order and stops at the first name match; -1 remains when
        // none matches, which checkInstallable turns into -10.
        int versionCode = -1;

        List<PackageInfo> packageInfoList = UpgradeManager.getAppContext().getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo.packageName.equals(packageName)) {
                versionCode = packageInfo.versionCode;
                break;
            }
        }
        return versionCode;
    }


    /**
     * Returns 0 when the named package is installed at a version of at least
     * pendingUpgrade.versionCode, -10 when it is not installed, and -20 when the installed version
     * is lower. Example: installed 3 with required 4 gives -20; installed 4 or 5 gives 0.
     */
    int checkInstallable(PendingUpgrade pendingUpgrade) {

        int result = 0;

        int latestVersionCode = getInstalledVersionCode(pendingUpgrade.packageName);

        if (latestVersionCode == -1) {
            result = -10;
        } else if (latestVersionCode < pendingUpgrade.versionCode) {
            result = -20;

        }
        return result;

    }

    final void sendUpdateFailedBroadcast(Context context) {
        // Plain broadcast with no extras; the action is the fixed prefix plus the given context's
        // package name.
        Intent intent = new Intent("tv.quaritix.android.appupdate.updatefailed" + context.getPackageName());
        context.sendBroadcast(intent);

    }


    /**
     * 查询服务器是否可升级
     *
     * @return 服务器应答，失败时为null
     */

    public AppUpgradeReply queryUpgrade(UpdateInfo2 info, String domainName) {
        // Returns null when the network is down or all three checkAppUpgrade calls return null;
        // the loop stops at the first non-null reply, with no delay between tries.
        AppUpgradeReply appUpgradeReply = null;
        // In debug mode fixed query arguments are sent instead of the fields of info.
        if (debugMode) {
            if (ApkInstaller.isNetworkAvailable(UpgradeManager.getAppContext())) {
                HiSDKInfo sdkInfo = new HiSDKInfo();
                sdkInfo.setDomainName("172.16.132.234");
                sdkInfo.setToken("YOUR_HICLOUD_TOKEN");
                UpgradeService upgradeService = HiCloudServiceFactory.getUpgradeService(sdkInfo);
                Log.i("AppUpdate- AppUpdateInternalApiImpl", "service=" + upgradeService);
                for (int i = 0; i < 3; i++) {
                    appUpgradeReply = upgradeService.checkAppUpgrade("tv.quaritix.android.caller", "-1", "CHN", "266071");
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "i=" + i);
                    if (null != appUpgradeReply) {
                        break;
                    }
                }
            }
        } else {
            if (ApkInstaller.isNetworkAvailable(UpgradeManager.getAppContext())) {
                HiSDKInfo sdkInfo = new HiSDKInfo();
                // A null or empty domain leaves the domain unset on the SDK info.
                if (domainName != null && !domainName.equals("")) {
                    sdkInfo.setDomainName(domainName);
                }
                // The token comes from releaseNote, which UpdateApiImpl fills with the caller's
                // path.
                sdkInfo.setToken(info.getReleaseNote());
                UpgradeService upgradeService = HiCloudServiceFactory.getUpgradeService(sdkInfo);
                for (int i = 0; i < 3; i++) {
                    // Arguments are this package name, fileSize as text (the installed versionCode
                    // set by UpdateApiImpl), description and versionName; for the AppEntry form
                    // the last two are the entry's package name and label.
                    appUpgradeReply = upgradeService.checkAppUpgrade(UpgradeManager.getAppContext().getPackageName(), String.valueOf(info.getFileSize()), info.getDescription(), info.getVersionName());
                    Log.i("AppUpdate- AppUpdateInternalApiImpl", "i=" + i);
                    if (null != appUpgradeReply) {
                        break;
                    }
                }

            }
        }
        return appUpgradeReply;
    }

    /**
     * Both start methods run their task on a new thread per call, so concurrent requests are not
     * serialized here.
     */
    private void startQueryTask(UpdateInfo2 updateInfo, String domainName) {
        UpgradeCheckTask2 updateTask = new UpgradeCheckTask2(this, updateInfo, domainName);
        new Thread(updateTask).start();
    }

    private void startCheckTask(UpdateInfo2 updateInfo, String domainName) {
        UpgradeCheckTask updateTask = new UpgradeCheckTask(this, updateInfo, domainName);
        new Thread(updateTask).start();
    }

    @Override
    public void startUpgrade(UpdateInfo2 updateInfo, String domainName) {

        // Stored before either branch so finishApp can use it as its broadcast action.
        UpgradeManager.downloadUrl = updateInfo.getMd5();
        // downloads selects the branch: 0 runs UpgradeCheckTask2 with state 2 when forced or 1
        // otherwise; any other value runs UpgradeCheckTask with state 3. Example: requestUpgrade
        // with a path sets downloads 0 and force true, giving state 2.
        if (updateInfo.getDownloads() == 0) {
            boolean isForce = updateInfo.isForceUpdate();
            if (isForce) {
                UpgradeManager.getInstance().setState(2);
            } else {
                UpgradeManager.getInstance().setState(1);
            }
            this.startQueryTask(updateInfo, domainName);

        } else {
            UpgradeManager.getInstance().setState(3);
            this.startCheckTask(updateInfo, domainName);
        }

    }
}
