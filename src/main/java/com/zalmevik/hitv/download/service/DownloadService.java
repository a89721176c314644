/*
 * Declares the download operations: creating, starting, pausing, resuming, cancelling and deleting
 * tasks one at a time, all at once or only for upgrades. It also declares the per-task and
 * per-part database updates and the start, pause, resume, finish, cancel and failure reports.
 * Tasks are passed as DownloadTask objects or by taskId, but getDownloadTaskByTaskId takes the id
 * as a String. Create, do and resume return an int status.
 */
package com.zalmevik.hitv.download.service;

import android.content.Context;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;

import java.util.List;

/**
 * 下载服务：任务的创建、暂停、续传、取消、删除及其数据库记录和远端上报
 */
public interface DownloadService {

	public void CancelAllDownloadTask();

	public void CancelAllUpgradeDownloadTask();

	public void cancelDownloadTask(DownloadTask downloadTask);

	public void clearDownloadTaskForExitAppStore();

	public int createDownloadTask(DownloadTask downloadTask);

	public void deleteAllDownloadTask();

	public void deleteAllUpgradeDownloadTask();

	public void deleteDownloadTask(DownloadTask downloadTask);

	public boolean deleteDownloadTask(long taskId);

	public void deleteDownloadTaskAfterInstall(String packName, String appVersion);

	public void deleteDownloadTaskByPackageName(Context context, String packageName);

	public void deleteDownloadingThreadByTaskId(long taskId);

	public int doDownloadTask(DownloadTask downloadTask);

	public void finishDownloadDbProcess(long taskId);

	public DownloadContext getDownloadContext();

	public DownloadTask getDownloadTaskByTaskId(String taskId);

	public DownloadTask getFinishedDownloadTaskByPackNameAndAppVersion(String packageName, String appVersion);

	public void initDownloadTask();

	public boolean insertDownloadingThread(DownloadTask downloadTask);

	public void pauseAllDownloadTask();

	public void pauseAllUpgradeDownloadTask();

	public void pauseDownloadTask(DownloadTask downloadTask);

	public void reportDownloadCancel(DownloadTask downloadTask);

	public void reportDownloadFailed(DownloadTask downloadTask);

	public void reportDownloadFinish(DownloadTask downloadTask);

	public void reportDownloadPause(DownloadTask downloadTask);

	public void reportDownloadResume(DownloadTask downloadTask);

	public void reportDownloadStart(DownloadTask downloadTask);

	public int resumeDownloadTask(DownloadTask downloadTask);

	public void startAllDownloadTask();

	/**
	 * Takes a raw List, so the interface does not type its elements.
	 */
	public void startBatchDownloadTask(List tasks);

	public void updateAllDownloadStatus(DownloadTask task);

	public void updateDownloadApkVersion(long taskId, String apkVersion);

	/**
	 * errorCode and downloadSize are boxed, so null can be passed for either.
	 */
	public void updateDownloadStatus(long taskId, int state, Integer errorCode, Long downloadSize);

	public void updateDownloadingThreadSize(long partId, long currentDownloadedSize, long partSize);
}
