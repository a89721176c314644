/*
 * Declares the app-management operations, each taking a Context: installing from a DownloadTask,
 * uninstalling or launching by package name, reading PackageInfo from an installed package or from
 * an APK file, and getting the PackageManager. Install, uninstall and run return an int status.
 */
package com.zalmevik.hitv.appmanage.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalmevik.hitv.download.bean.DownloadTask;

/**
 * 应用管理服务：安装、卸载、运行应用及读取包信息
 */
public interface AppService {

	public int appInstall(Context context, DownloadTask downloadTask);

	public int uninstallApkByPackName(Context context, String apkPackName);

	public int runApk(Context context, String packageName);

	public PackageInfo getPackageInfoByPackageName(Context context, String packageName);

	public PackageInfo getPackageInfoFromApkFile(Context context, String apkFilePath);

	public PackageManager getPackageManager(Context context);
}
