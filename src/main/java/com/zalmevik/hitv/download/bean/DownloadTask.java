/*
 * Carries one download: its fields mirror a stored task row, with state, parts and saveFile kept
 * beside them. A new task starts in READY with taskId 0, installStatus 0 and networkFlag 0. The
 * full constructor turns a stored downloadStatus into a TaskState unless the status is -1.
 * Downloaded bytes come from the parts when there are any and from the stored downloadSize
 * otherwise. The save file defaults to savePath joined with fileName.
 */
package com.zalmevik.hitv.download.bean;

import com.zalmevik.hitv.download.bean.state.TaskState;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务：一行 DownloadTask 表记录，加上内存中的状态、分块列表和保存文件
 */
public class DownloadTask implements Serializable {

	private static final long serialVersionUID = 1L;
	private long taskId;
	private long appId;
	private String appName;
	private long appSize;
	private String appVersion;
	private String apkVersion;
	private String appPackName;
	private String appIconUrl;
	private String iconCachePath;
	private String appDownloadUrl;
	private String developer;
	private String savePath;
	private String fileName;
	private int installStatus;
	private int threadSize;
	private String loginName;
	/**
	 * Boxed, so it can be null, unlike appId.
	 */
	private Long subscriberId;
	private long downloadSize;
	private int downloadType;
	private int storeType;
	private long createDate;
	/**
	 * Can be null until set; setEndDate takes a primitive and boxes it.
	 */
	private Long endDate;
	private int errorCode;
	private String genreInfo;
	private String sessionId;
	private int networkFlag;
	/**
	 * The full constructor replaces this unless downloadStatus is -1.
	 */
	private TaskState state = DownloadContext.READY;
	/**
	 * A raw list whose elements getDownloadSize casts to Part.
	 */
	private List parts = new ArrayList();
	/**
	 * Null means getSaveFile derives the file from savePath and fileName.
	 */
	private File saveFile;

	/**
	 * 新任务（AndroidUtil.getDownloadTaskFromAppInfo），状态为 READY，taskId 由数据库分配
	 */
	public DownloadTask(long appId, String appName, long appSize, String appVersion, String appPackName, String appIconUrl,
			String sessionId, String appDownloadUrl, String developer, String savePath, String fileName, int threadSize,
			String loginName, Long subscriberId, long downloadSize, int downloadType, int storeType, long createDate,
			Long endDate, Integer errorCode, String genreInfo, String apkVersion) {
		// The arguments are reordered: apkVersion moves up beside appVersion, and sessionId moves
		// to just before networkFlag. Keep both parameter lists in step when adding a field. A
		// downloadStatus of -1 keeps READY.
		this(0, appId, appName, appSize, appVersion, apkVersion, appPackName, appIconUrl, null, appDownloadUrl, developer,
				savePath, fileName, -1, 0, threadSize, loginName, subscriberId, downloadSize, downloadType, storeType,
				createDate, endDate, errorCode, genreInfo, sessionId, 0);
	}

	/**
	 * 从数据库读出的任务，downloadStatus 按 DownloadContext.getTaskStateByStateValue 转为状态
	 */
	public DownloadTask(long taskId, long appId, String appName, long appSize, String appVersion, String apkVersion,
			String appPackName, String appIconUrl, String iconCachePath, String appDownloadUrl, String developer,
			String savePath, String fileName, int downloadStatus, int installStatus, int threadSize, String loginName,
			Long subscriberId, long downloadSize, int downloadType, int storeType, long createDate, Long endDate,
			Integer errorCode, String genreInfo, String sessionId, int networkFlag) {
		this.taskId = taskId;
		this.appId = appId;
		this.appName = appName;
		this.appSize = appSize;
		this.appVersion = appVersion;
		this.apkVersion = apkVersion;
		this.appPackName = appPackName;
		this.appIconUrl = appIconUrl;
		this.iconCachePath = iconCachePath;
		this.appDownloadUrl = appDownloadUrl;
		this.developer = developer;
		this.savePath = savePath;
		this.fileName = fileName;
		this.installStatus = installStatus;
		this.threadSize = threadSize;
		this.loginName = loginName;
		this.subscriberId = subscriberId;
		this.downloadSize = downloadSize;
		this.downloadType = downloadType;
		this.storeType = storeType;
		this.createDate = createDate;
		this.endDate = endDate;
		// A null errorCode is stored as 0.
		this.errorCode = errorCode == null ? 0 : errorCode;
		this.genreInfo = genreInfo;
		this.sessionId = sessionId;
		this.networkFlag = networkFlag;
		if (downloadStatus != -1) {
			this.state = DownloadContext.getTaskStateByStateValue(downloadStatus);
		}
	}

	public TaskState getState() {
		return state;
	}

	public void setState(TaskState state) {
		this.state = state;
	}

	public List getParts() {
		// Returns the held list itself, so changes made through it change getDownloadSize.
		return parts;
	}

	public void setParts(List parts) {
		this.parts = parts;
	}

	/**
	 * 未显式设置时为 savePath/fileName
	 */
	public File getSaveFile() {
		// A new File on each call when unset: savePath "/a" and fileName "b.apk" give "/a/b.apk".
		return saveFile != null ? saveFile : new File(savePath + File.separator + fileName);
	}

	public void setSaveFile(File saveFile) {
		this.saveFile = saveFile;
	}

	/**
	 * 有分块时为各分块已下载字节之和，否则为记录的下载大小
	 */
	public long getDownloadSize() {
		// Any part present overrides the stored downloadSize. Two parts at 300 and 200 bytes give
		// 500, and an element that is not a Part throws ClassCastException.
		if (parts == null || parts.isEmpty()) {
			return downloadSize;
		}
		long size = 0;
		for (Object part : parts) {
			size += ((Part) part).getCurrentLength();
		}
		return size;
	}

	/**
	 * 下载进度百分比 0-100
	 */
	public float getProgress() {
		// An appSize of 0 or less gives 0 instead of dividing by zero. appSize 1000 with 250 bytes
		// downloaded gives 25.0, and a sum above appSize is capped at 100.
		return appSize <= 0 ? 0 : Math.min(100f, getDownloadSize() * 100f / appSize);
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public long getAppSize() {
		return appSize;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getAppPackName() {
		return appPackName;
	}

	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}

	public String getAppIconUrl() {
		return appIconUrl;
	}

	public String getIconCachePath() {
		return iconCachePath;
	}

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public String getDeveloper() {
		return developer;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
		// Cleared so the next getSaveFile derives the file from the new path.
		this.saveFile = null;
	}

	public String getFileName() {
		return fileName;
	}

	public int getInstallStatus() {
		return installStatus;
	}

	public int getThreadSize() {
		return threadSize;
	}

	public String getLoginName() {
		return loginName;
	}

	public Long getSubscriberId() {
		return subscriberId;
	}

	public void setDownloadSize(long downloadSize) {
		// Read back by getDownloadSize only while the task has no parts.
		this.downloadSize = downloadSize;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public int getStoreType() {
		return storeType;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getGenreInfo() {
		return genreInfo;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getNetworkFlag() {
		return networkFlag;
	}
}
