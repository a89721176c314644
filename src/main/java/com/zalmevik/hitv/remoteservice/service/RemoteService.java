/*
 * Builds NotifyTask records from download tasks, stores them in the local database through the
 * DbService held by HiCommonService, and reads them back as a list. addNotifyTask copies the app
 * fields from a DownloadTask, adds the action type, login name, subscriber id and a creation time,
 * then passes the record to insertNotifyTask. Insert and query errors are logged under TAG and not
 * rethrown, so callers never see them. Each instance also holds a token string with a plain getter
 * and setter.
 */
package com.zalmevik.hitv.remoteservice.service;

import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.HiCommonService;

import java.util.ArrayList;
import java.util.List;

public class RemoteService {

	private static final String TAG = "RemoteServiceDebug";
	
	/**
	 * Only getNewToken and setNewToken read or write this field.
	 */
	private String newToken = "";
	

	public static void print(String msg) {
		HiLog.i(TAG, msg);
	}

	/**
	 * 将DownloadTask信息转化为NotifyTask数据项
	 * 
	 * @param downloadTask
	 * @param actionType
	 */
	public synchronized void addNotifyTask(DownloadTask downloadTask,
			int actionType, String loginName,Long subscriberID) {
		// The method is synchronized on this instance, so concurrent calls build and insert their
		// records one at a time. An insert failure is only logged, so the caller cannot tell
		// whether the record was stored.
		NotifyTask notifyTask = new NotifyTask();

		notifyTask.setAppId(downloadTask.getAppId());
		notifyTask.setAppName(downloadTask.getAppName());
		notifyTask.setAppSize(downloadTask.getAppSize());
		notifyTask.setAppPackName(downloadTask.getAppPackName());
		notifyTask.setAppVersion(downloadTask.getAppVersion());
		notifyTask.setApkVersion(downloadTask.getApkVersion());
		notifyTask.setAppIconUrl(downloadTask.getAppIconUrl());
		notifyTask.setDeveloper(downloadTask.getDeveloper());

		notifyTask.setActionType(actionType);
		notifyTask.setLoginName(loginName);

		notifyTask.setSubscriberId(subscriberID);
		// The creation stamp comes from CalculateDate.today() at the moment of the call, not from
		// any time held on the download task.
		notifyTask.setCreateDate(CalculateDate.today().getTime());

		// 在此处将数据插入到数据库中
		insertNotifyTask(notifyTask);
	}

	public void reportDownloadStart(DownloadTask task) {
	}

	public void reportDownloadPause(DownloadTask task) {
	}

	public void reportDownloadResume(DownloadTask task) {
	}

	public void reportDownloadCancel(DownloadTask task) {
	}

	public void reportDownloadFinish(DownloadTask task) {
	}

	public void reportAppInstallStart(DownloadTask task) {
	}

	public void reportAppInstallFinish(DownloadTask task) {
	}

	public void reportDownloadFailed(DownloadTask task) {
	}

	public void reportAppUninstalled(Object appInfo) {
	}

	public List queryInstalledApps() {
		return null;
	}

	public void retryNotifyHitvService() {
	}

	public void reportDownloadStart(NotifyTask task) {
	}

	public void reportDownloadPause(NotifyTask task) {
	}

	public void reportDownloadResume(NotifyTask task) {
	}

	public void reportDownloadCancel(NotifyTask task) {
	}

	public void reportAppInstallFinish(NotifyTask task) {
	}

	public void reportAppInstallStart(NotifyTask task) {
	}

	public void reportDownloadFinish(NotifyTask task) {
	}

	/**
	 * 查询获取NotifyTask数据集合
	 * 
	 * @return
	 */
	public List getNotifyTasks() {
		// The list starts empty so that when the query throws, callers get an empty list instead
		// of an exception.
		List notifyTaskList = new ArrayList();
		try {
			notifyTaskList = getDbService().getNotifyTasks();
		} catch (Exception e) {
			print("********!!!!!!!!Sqlite query all NotifyTasks error! Reason:"
					+ e.toString());
		}

		return notifyTaskList;
	}

	public void insertNotifyTask(NotifyTask notifyTask) {
		try {
			getDbService().insertNotifyTask(notifyTask);
		} catch (Exception e) {
			print("********!!!!!!!!Sqlite Insert NotifyTask error! Reason:"
					+ e.toString());
		}
	}

	private DbService getDbService() {
		// The DbService is fetched from the HiCommonService singleton on every call rather than
		// cached here.
		return HiCommonService.getInstance().getDbService();
	}

	public String getNewToken() {
		return newToken;
	}

	public void setNewToken(String newToken) {
		this.newToken = newToken;
	}

}
