/*
 * Declares the persistence operations the download and notify features rely on. It covers storing,
 * listing and deleting notify tasks, and creating, querying, updating and deleting download tasks
 * together with the per-part records a multi-part download keeps. Only signatures are fixed here,
 * so the storage behind them and the encoding of status values are up to each implementation.
 * Methods return a long, an int or a boolean whose meaning the implementation defines. Several
 * part-level and bulk helpers return nothing.
 */
package com.zalmevik.hitv.database.service;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;

import java.util.List;

public interface DbService {
	public long insertNotifyTask(NotifyTask notifyTask);

	public int deleteNotifyTask(long notifyId);

	public List getNotifyTasks();

	public long insertDownloadTask(DownloadTask task);

	public int deleteDownloadTask(long taskId);

	public int deleteDownloadTask();

	public DownloadTask getFinishedDownloadTaskByPackNameAndAppVersion(String appPackName, String appVersion);

	public DownloadTask getFinishedDownloadTaskByPackNameAndApkVersion(String appPackName, String appVersion);
	
	public DownloadTask getInstalledFinishedDownloadTaskByPackNameAndApkVersion(String appPackName, String appVersion);

	/**
	 * Returns a raw List, so callers cast each element to the type they expect.
	 */
	public List getDownloadTasks();

	public boolean updateDownloadTaskInstallStaus(long taskId, int status);

	public boolean updateDownloadTaskSavePath(long taskId, String savePath);

	public boolean updateDownloadTaskApkVersion(long taskId, String appVersion);

	/**
	 * Unlike the other task-id methods in this interface, this lookup takes the id as a String, so
	 * callers holding a long id must convert it first.
	 */
	public DownloadTask getDownloadTaskByTaskId(String taskId);

	/**
	 * 插入下载任务及其下载分块
	 * 
	 * @param downloadTask
	 * @return
	 */
	public int insertDownloadTaskAndDownloadingThreads(DownloadTask downloadTask);

	/**
	 * 更新下载中的下载任务状态为暂停
	 */
	public void updateDownloadingToPause();
	
	
	
	/**
	 * downloadStatus and downloadSize are boxed types, so callers may pass null for them, unlike
	 * the primitive taskId and status.
	 */
	public boolean updateDownloadStatus(long taskId, int status, Integer downloadStatus, Long downloadSize);
	
	/**
	 * 查询多个分块下载的任务是否都结束了，并更新某个任务状态
	 * 
	 * @param task
	 * @return 相关任务都已经结束返回true
	 */
	public boolean updateAllDownloadStatus(DownloadTask task);

	/**
	 * 更新多分块下载任务下载大小
	 * 
	 * @param taskId
	 * @param downLoadSize
	 * @return
	 */
	public boolean updateDownloadSize(long taskId, long downLoadSize);
	
	/**
	 * 查询任务下的下载分块信息
	 * 
	 * @param taskId
	 * @return
	 */
	public List getPartsByTaskId(long taskId);
	
	public boolean insertDownloadingThread(DownloadTask task);
	
	/**
	 * 更新下载分块大小
	 * 
	 * @param downloadThreadId
	 * @param downLoadSize
	 * @return
	 */
	public boolean updateDownloadingThreadSize(long downloadThreadId,long downLoadSize);
	
	/**
	 * 根据taskId更新下载分块大小
	 * 
	 * @param taskId
	 * @param downloadThreadId
	 * @param downLoadSize
	 */
	public void updateDownloadingThreadSize(long taskId, long downloadThreadId, long downLoadSize);
	
	/**
	 * 根据taskid删除已下载分块记录
	 * 
	 * @param taskId
	 */
	public void deleteDownloadingThreadByTaskId(long taskId);
	
	public void finishDownloadDbProcess(long taskId);
	
	public void updateFailTaskToPause();
	
	public void deleteDownloadingThreadAndDownloadTask(long taskId);
	
}
