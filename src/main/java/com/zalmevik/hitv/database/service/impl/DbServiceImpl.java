/*
 * Stores download tasks, their per-thread byte ranges and notify tasks in SQLite through
 * DatabaseHelper, and maps rows back into DownloadTask, Part and NotifyTask objects. Each method
 * gets a database from getReadableDatabase or getWritableDatabase, which raise a shared open
 * count, and passes it to close, which lowers the count and closes the database only at zero.
 * Multi-step writes (creating a task with its ranges, finishing a task, deleting a task with its
 * ranges) run in one transaction, so they commit together or not at all. Every writing method is
 * synchronized on this instance; the row readers are not, though the get and close calls they make
 * are.
 */
package com.zalmevik.hitv.database.service.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalmevik.hitv.database.DatabaseHelper;
import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;
import com.zalmevik.hitv.util.CalculateDate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the one DatabaseHelper built in the constructor; every method goes through it and through
 * the single openedConnections counter.
 */
public class DbServiceImpl implements DbService {

	/**
	 * Tag for print and for the Log.i calls after inserts and updates; printCheck logs under its
	 * own "downloadCheck" tag.
	 */
	private static final String TAG = "DbServiceTest";

	private Context mContext = null;

	private DatabaseHelper mDatabaseHelper = null;

	/**
	 * Number of databases handed out by the two getters and not yet passed to close. Each acquire
	 * must be matched by exactly one close: a missed close keeps the count above zero so the
	 * database is never closed, and an extra close sends it below zero, after which the zero test
	 * no longer lines up with what is open.
	 */
	private volatile int openedConnections = 0;

	/**
	 * The constructor opens nothing itself; databases are obtained per call through the helper.
	 */
	public DbServiceImpl(Context context) {
		this.mContext = context;
		this.mDatabaseHelper = new DatabaseHelper(mContext);
	}

	private static void print(String logStr) {
		HiLog.d(TAG, logStr, 2);
	}

	/**
	 * Most methods log their entry through this, with the task id when they have one.
	 */
	private static void printCheck(String logStr) {
		HiLog.i("downloadCheck", logStr, 2);
	}

	/**
	 * Releases one opened connection; the database is closed once no connection is left open.
	 */
	public synchronized void close(SQLiteDatabase dataBase) {
		// Decrementing first means the call that releases the last outstanding database is the one
		// that closes it. Example: two calls hold a database, count 2; the first close leaves 1
		// and keeps it open, the second reaches 0 and closes it.
		openedConnections--;
		if (openedConnections == 0) {
			printCheck("mSQLiteDatabase close");
			dataBase.close();
		}
	}

	@Override
	public synchronized int deleteDownloadTask() {
		printCheck("downloadTask:");
		SQLiteDatabase dataBase = this.getWritableDatabase();
		// A null where clause deletes every DownloadTask row and returns how many were removed;
		// DownloadingThread rows are left untouched.
		int num = dataBase.delete("DownloadTask", null, null);

		close(dataBase);
		return num;
	}

	@Override
	public synchronized int deleteDownloadTask(long downloadTaskId) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		// The id is a long, so concatenating it gives a plain numeric comparison; returns 0 when
		// no task has that id.
		int num = dataBase.delete("DownloadTask", "TASKID=" + downloadTaskId, null);

		close(dataBase);
		return num;
	}

	@Override
	public synchronized void deleteDownloadingThreadAndDownloadTask(long downloadTaskId) {

		printCheck("downloadTask:" + downloadTaskId);

		SQLiteDatabase dataBase = this.getWritableDatabase();
		// Range rows and the task row are removed in one transaction: if either statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls both back.
		dataBase.beginTransaction();

		try {
			String deleteDownloadThreadSql = "delete from DownloadingThread where TASKID=?";
			dataBase.execSQL(deleteDownloadThreadSql, new Object[] { downloadTaskId });
			String deleteDownloadTaskSql = "delete from DownloadTask where TASKID=?";
			dataBase.execSQL(deleteDownloadTaskSql, new Object[] { downloadTaskId });
			dataBase.setTransactionSuccessful();
		} finally {
			// endTransaction and close sit in finally so the transaction ends and the open count
			// drops even when a delete throws; the exception still reaches the caller.
			dataBase.endTransaction();
			close(dataBase);
		}
	}

	@Override
	public synchronized void deleteDownloadingThreadByTaskId(long downloadTaskId) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		String deleteDownloadThreadSql = "delete from DownloadingThread where TASKID=?";
		// Removes only the range rows; the task row, its status and DOWNLOADSIZE are unchanged.
		// execSQL reports no row count, so an id with no rows passes silently.
		dataBase.execSQL(deleteDownloadThreadSql, new Object[] { downloadTaskId });
		close(dataBase);
	}

	@Override
	public synchronized int deleteNotifyTask(long notifyTaskId) {

		SQLiteDatabase dataBase = this.getWritableDatabase();
		// Same pattern as deleteDownloadTask against NotifyTask; returns the number of rows
		// removed.
		int num = dataBase.delete("NotifyTask", "TASKID=" + notifyTaskId, null);

		close(dataBase);
		return num;
	}

	@Override
	public synchronized void finishDownloadDbProcess(long downloadTaskId) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		// Marking the task finished and dropping its range rows commit together, so a task never
		// ends up with status 6 but leftover range rows, or the reverse.
		dataBase.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("DOWNLOADSTATUS", 6);
			values.put("ERRORCODE", "");
			// ENDDATE is stamped with CalculateDate.today() at the moment this runs, and ERRORCODE
			// is blanked so an error from an earlier failure does not stay on the finished row.
			values.put("ENDDATE", CalculateDate.today().getTime());
			dataBase.update("DownloadTask", values, "TASKID=" + downloadTaskId, null);

			String deleteDownloadThreadSql = "delete from DownloadingThread where TASKID=?";
			dataBase.execSQL(deleteDownloadThreadSql, new Object[] { downloadTaskId });
			dataBase.setTransactionSuccessful();
		} finally {
			dataBase.endTransaction();
			close(dataBase);
		}

	}

	/**
	 * Not synchronized itself, but the getReadableDatabase and close it calls are, so the open
	 * count stays consistent. Returns null when no row has the id; the id is a String because
	 * rawQuery binds its arguments as strings.
	 */
	@Override
	public DownloadTask getDownloadTaskByTaskId(String downloadTaskId) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from DownloadTask where TASKID=?";
		Cursor cursor = dataBase.rawQuery(sql, new String[] { downloadTaskId });
		DownloadTask task = null;
		// Only the first row is mapped, even if several match.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// Columns are read by position 0 to 26 from select *, so this mapping depends on the
			// DownloadTask table's column order; adding or reordering a column shifts every index
			// after it. The same index list is repeated in the other three DownloadTask readers
			// and must change in all of them.
			long taskId = cursor.getLong(0);
			long appId = cursor.getLong(1);
			String appName = cursor.getString(2);
			long appSize = cursor.getLong(3);
			String appVersion = cursor.getString(4);
			String apkVersion = cursor.getString(5);
			String appPackName = cursor.getString(6);
			String appIconUrl = cursor.getString(7);
			String iconCachePath = cursor.getString(8);
			String appDownloadUrl = cursor.getString(9);
			String developer = cursor.getString(10);
			String savePath = cursor.getString(11);
			String filename = cursor.getString(12);
			int downloadstatus = cursor.getInt(13);
			int installstatus = cursor.getInt(14);
			int threadSize = cursor.getInt(15);
			String loginName = cursor.getString(16);
			// subscriberId, endDate and errorCode are boxed, but getLong and getInt return
			// primitives, so these are never null here.
			Long subscriberId = cursor.getLong(17);
			long downloadSize = cursor.getLong(18);
			long createDate = cursor.getLong(19);
			Long endDate = cursor.getLong(20);
			int downloadType = cursor.getInt(21);
			int storeType = cursor.getInt(22);
			Integer errorCode = cursor.getInt(23);
			String genreInfo = cursor.getString(24);
			String sessionId = cursor.getString(25);
			int networkFlag = cursor.getInt(26);
			// Constructor order differs from column order: downloadType and storeType (columns 21
			// and 22) are passed before createDate and endDate (columns 19 and 20).
			task = new DownloadTask(taskId, appId, appName, appSize, appVersion, apkVersion, appPackName, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, filename, downloadstatus, installstatus, threadSize,
					loginName, subscriberId, downloadSize, downloadType, storeType, createDate, endDate, errorCode, genreInfo, sessionId, networkFlag);

		}

		// The cursor is released before the database is handed back to close, so the count drops
		// only after nothing reads from it.
		cursor.close();
		close(dataBase);
		return task;
	}

	/**
	 * Returns every DownloadTask row as a raw List of DownloadTask in query order; an empty table
	 * yields an empty list, not null.
	 */
	@Override
	public List getDownloadTasks() {

		printCheck("downloadTask:");
		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from DownloadTask";
		Cursor cursor = dataBase.rawQuery(sql, null);
		List downloadTaskList = new ArrayList();
		if (cursor != null && cursor.getCount() > 0) {
			// moveToNext from the position before the first row visits each row once; the getCount
			// check above only skips the loop for an empty result.
			while (cursor != null && cursor.moveToNext()) {
				long taskId = cursor.getLong(0);
				long appId = cursor.getLong(1);
				String appName = cursor.getString(2);
				long appSize = cursor.getLong(3);
				String appVersion = cursor.getString(4);
				String apkVersion = cursor.getString(5);
				String appPackName = cursor.getString(6);
				String appIconUrl = cursor.getString(7);
				String iconCachePath = cursor.getString(8);
				String appDownloadUrl = cursor.getString(9);
				String developer = cursor.getString(10);
				String savePath = cursor.getString(11);
				String filename = cursor.getString(12);
				int downloadstatus = cursor.getInt(13);
				int installstatus = cursor.getInt(14);
				int threadSize = cursor.getInt(15);
				String loginName = cursor.getString(16);
				Long subscriberId = cursor.getLong(17);
				long downloadSize = cursor.getLong(18);
				long createDate = cursor.getLong(19);
				Long endDate = cursor.getLong(20);
				// downloadType is boxed here and unboxed with intValue() for the constructor; the
				// stored value is the same one the single-row readers pass directly.
				Integer downloadType = cursor.getInt(21);
				int storeType = cursor.getInt(22);
				Integer errorCode = cursor.getInt(23);
				String genreInfo = cursor.getString(24);
				String sessionId = cursor.getString(25);
				int networkFlag = cursor.getInt(26);

				DownloadTask task = new DownloadTask(taskId, appId, appName, appSize, appVersion, apkVersion, appPackName, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, filename, downloadstatus,
						installstatus, threadSize, loginName, subscriberId, downloadSize, downloadType.intValue(), storeType, createDate, endDate, errorCode, genreInfo, sessionId, networkFlag);
				downloadTaskList.add(task);
			}

		}

		cursor.close();
		close(dataBase);
		return downloadTaskList;
	}

	/**
	 * Finds a task with DOWNLOADSTATUS 6 (finished) for this package and APK version, or null. The
	 * status is bound as the string "6" because rawQuery only takes String arguments.
	 */
	@Override
	public DownloadTask getFinishedDownloadTaskByPackNameAndApkVersion(String appPackName, String apkVersion) {
		printCheck("downloadTask:" + appPackName);

		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from DownloadTask where APPPACKNAME=? AND APKVERSION=? AND DOWNLOADSTATUS=?";
		Cursor cursor = dataBase.rawQuery(sql, new String[] { appPackName, apkVersion, String.valueOf(6) });
		DownloadTask task = null;
		if (cursor != null && cursor.getCount() > 0) {

			// If several finished rows match, the first one the query returns is used; there is no
			// ORDER BY, so which one is not fixed.
			cursor.moveToFirst();
			long taskId = cursor.getLong(0);
			long appId = cursor.getLong(1);
			String appName = cursor.getString(2);
			long appSize = cursor.getLong(3);
			String appVersion = cursor.getString(4);
			// The trailing underscores keep the row's values apart from the parameters of the same
			// name; the constructor receives the row values.
			String apkVersion_ = cursor.getString(5);
			String appPackName_ = cursor.getString(6);
			String appIconUrl = cursor.getString(7);
			String iconCachePath = cursor.getString(8);
			String appDownloadUrl = cursor.getString(9);
			String developer = cursor.getString(10);
			String savePath = cursor.getString(11);
			String filename = cursor.getString(12);
			int downloadstatus = cursor.getInt(13);
			int installstatus = cursor.getInt(14);
			int threadSize = cursor.getInt(15);
			String loginName = cursor.getString(16);
			Long subscriberId = cursor.getLong(17);
			long downloadSize = cursor.getLong(18);
			long createDate = cursor.getLong(19);
			Long endDate = cursor.getLong(20);
			int downloadType = cursor.getInt(21);
			int storeType = cursor.getInt(22);
			Integer errorCode = cursor.getInt(23);
			String genreInfo = cursor.getString(24);
			String sessionId = cursor.getString(25);
			int networkFlag = cursor.getInt(26);
			task = new DownloadTask(taskId, appId, appName, appSize, appVersion, apkVersion_, appPackName_, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, filename, downloadstatus, installstatus,
					threadSize, loginName, subscriberId, downloadSize, downloadType, storeType, createDate, endDate, errorCode, genreInfo, sessionId, networkFlag);

		}

		cursor.close();
		close(dataBase);
		return task;
	}

	/**
	 * Same as the APK-version lookup but filters on APPVERSION instead of APKVERSION.
	 */
	@Override
	public DownloadTask getFinishedDownloadTaskByPackNameAndAppVersion(String appPackName, String appVersion) {
		printCheck("downloadTask:" + appPackName);

		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from DownloadTask where APPPACKNAME=? AND APPVERSION=? AND DOWNLOADSTATUS=?";
		Cursor cursor = dataBase.rawQuery(sql, new String[] { appPackName, appVersion, String.valueOf(6) });
		DownloadTask task = null;
		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();
			long taskId = cursor.getLong(0);
			long appId = cursor.getLong(1);
			String appName = cursor.getString(2);
			long appSize = cursor.getLong(3);
			String appVersion_ = cursor.getString(4);
			String apkVersion = cursor.getString(5);
			String appPackName_ = cursor.getString(6);
			String appIconUrl = cursor.getString(7);
			String iconCachePath = cursor.getString(8);
			String appDownloadUrl = cursor.getString(9);
			String developer = cursor.getString(10);
			String savePath = cursor.getString(11);
			String filename = cursor.getString(12);
			int downloadstatus = cursor.getInt(13);
			int installstatus = cursor.getInt(14);
			int threadSize = cursor.getInt(15);
			String loginName = cursor.getString(16);
			Long subscriberId = cursor.getLong(17);
			long downloadSize = cursor.getLong(18);
			long createDate = cursor.getLong(19);
			Long endDate = cursor.getLong(20);
			int downloadType = cursor.getInt(21);
			int storeType = cursor.getInt(22);
			Integer errorCode = cursor.getInt(23);
			String genreInfo = cursor.getString(24);
			String sessionId = cursor.getString(25);
			int networkFlag = cursor.getInt(26);
			task = new DownloadTask(taskId, appId, appName, appSize, appVersion_, apkVersion, appPackName_, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, filename, downloadstatus, installstatus,
					threadSize, loginName, subscriberId, downloadSize, downloadType, storeType, createDate, endDate, errorCode, genreInfo, sessionId, networkFlag);

		}

		cursor.close();
		close(dataBase);
		return task;
	}

	/**
	 * Adds INSTALLSTATUS=1 to the finished-task filter; a miss is logged through print before null
	 * is returned.
	 */
	@Override
	public DownloadTask getInstalledFinishedDownloadTaskByPackNameAndApkVersion(String appPackName, String apkVersion) {
		printCheck("downloadTask:" + appPackName);
		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from DownloadTask where APPPACKNAME=? AND APKVERSION=? AND DOWNLOADSTATUS=? AND INSTALLSTATUS=?";
		Cursor cursor = dataBase.rawQuery(sql,
				new String[] { appPackName, apkVersion, String.valueOf(6), String.valueOf(1) });
		DownloadTask task = null;
		if (cursor != null && cursor.getCount() > 0) {

			cursor.moveToFirst();
			long taskId = cursor.getLong(0);
			long appId = cursor.getLong(1);
			String appName = cursor.getString(2);
			long appSize = cursor.getLong(3);
			String appVersion = cursor.getString(4);
			String apkVersion_ = cursor.getString(5);
			String appPackName_ = cursor.getString(6);
			String appIconUrl = cursor.getString(7);
			String iconCachePath = cursor.getString(8);
			String appDownloadUrl = cursor.getString(9);
			String developer = cursor.getString(10);
			String savePath = cursor.getString(11);
			String filename = cursor.getString(12);
			int downloadstatus = cursor.getInt(13);
			int installstatus = cursor.getInt(14);
			int threadSize = cursor.getInt(15);
			String loginName = cursor.getString(16);
			Long subscriberId = cursor.getLong(17);
			long downloadSize = cursor.getLong(18);
			long createDate = cursor.getLong(19);
			Long endDate = cursor.getLong(20);
			int downloadType = cursor.getInt(21);
			int storeType = cursor.getInt(22);
			Integer errorCode = cursor.getInt(23);
			String genreInfo = cursor.getString(24);
			String sessionId = cursor.getString(25);
			int networkFlag = cursor.getInt(26);
			task = new DownloadTask(taskId, appId, appName, appSize, appVersion, apkVersion_, appPackName_, appIconUrl, iconCachePath, appDownloadUrl, developer, savePath, filename, downloadstatus, installstatus,
					threadSize, loginName, subscriberId, downloadSize, downloadType, storeType, createDate, endDate, errorCode, genreInfo, sessionId, networkFlag);

		}

		cursor.close();
		close(dataBase);
		if (task == null) {
			print("******getInstalledFinishedDownloadTaskByPackNameAndApkVersion return null downloadTask! packName:" + appPackName + "  apkVersion:" + apkVersion);
		}

		return task;
	}

	/**
	 * Reads all NotifyTask rows by position 0 to 12, so it depends on that table's column order;
	 * returns an empty list, not null, when there are none.
	 */
	@Override
	public List getNotifyTasks() {
		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from NotifyTask";
		Cursor cursor = dataBase.rawQuery(sql, null);
		List notifyTaskList = new ArrayList();
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor != null && cursor.moveToNext()) {
				long taskId = cursor.getLong(0);
				long appId = cursor.getLong(1);
				String appName = cursor.getString(2);
				long appSize = cursor.getLong(3);
				String appVersion = cursor.getString(4);
				String apkVersion = cursor.getString(5);
				String appPackName = cursor.getString(6);
				String appIconUrl = cursor.getString(7);
				String developer = cursor.getString(8);
				int actionType = cursor.getInt(9);

				String loginName = cursor.getString(10);
				Long subscriberId = cursor.getLong(11);
				long createDate = cursor.getLong(12);
				NotifyTask task = new NotifyTask(taskId, appId, appName, appSize, appVersion, apkVersion, appPackName, appIconUrl, developer, actionType, loginName, subscriberId, createDate);
				notifyTaskList.add(task);
			}

		}

		cursor.close();
		close(dataBase);
		return notifyTaskList;
	}

	/**
	 * Rebuilds one task's byte ranges from DownloadingThread. Each Part's thread number comes from
	 * its position in the result (1, 2, 3, and so on), not from a stored column.
	 */
	@Override
	public List getPartsByTaskId(long downloadTaskId) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getReadableDatabase();
		String sql = "select * from DownloadingThread where TASKID=?";
		Cursor cursor = dataBase.rawQuery(sql, new String[] { String.valueOf(downloadTaskId) });
		List parts = new ArrayList();
		if (cursor != null && cursor.getCount() > 0) {
			int threadId = 0;
			while (cursor != null && cursor.moveToNext()) {
				// Column 0 is skipped; the Part constructor has no argument for it.
				cursor.getLong(0);
				long p_downLoadTaskId = cursor.getLong(1);
				long start = cursor.getLong(2);

				long length = cursor.getLong(3);
				long currentLength = cursor.getLong(4);
				// Pre-increment makes numbering start at 1, matching the i + 1 numbers given when
				// insertDownloadTaskAndDownloadingThreads first created the parts.
				Part part = new Part(start, length, currentLength, p_downLoadTaskId, ++threadId);
				parts.add(part);
			}

		}

		cursor.close();
		close(dataBase);
		return parts;
	}

	/**
	 * The count is raised only after the helper returns, so a failure to open leaves it unchanged.
	 * The hash codes are logged to show which database and helper instance each call received.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase sqliteDb = mDatabaseHelper.getReadableDatabase();
		printCheck("hashCode:Readable" + sqliteDb.hashCode() + " mDatabaseHelper:" + mDatabaseHelper.hashCode());
		openedConnections++;
		return sqliteDb;
	}

	/**
	 * Every writing method acquires through here and must pass the result to close exactly once.
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase sqliteDb = mDatabaseHelper.getReadableDatabase();
		printCheck("hashCode:" + sqliteDb.hashCode() + " mDatabaseHelper:" + mDatabaseHelper.hashCode());
		openedConnections++;
		return sqliteDb;
	}

	/**
	 * Writes one task row without range rows and returns the row id from insert, or -1 if the
	 * insert failed; the id is not stored back into downloadTask. TASKID is not among the values,
	 * so the database assigns it, and "TASKID" is the null-column hack insert takes.
	 */
	@Override
	public synchronized long insertDownloadTask(DownloadTask downloadTask) {
		printCheck("downloadTask:" + downloadTask.getTaskId());
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("APPID", downloadTask.getAppId());
		values.put("APPNAME", downloadTask.getAppName());
		values.put("APPSIZE", downloadTask.getAppSize());
		values.put("APPVERSION", downloadTask.getAppVersion());
		values.put("APKVERSION", downloadTask.getApkVersion());
		values.put("APPPACKNAME", downloadTask.getAppPackName());
		values.put("APPICONURL", downloadTask.getAppIconUrl());
		values.put("ICONCACHEPATH", downloadTask.getIconCachePath());
		values.put("APPDOWNLOADURL", downloadTask.getAppDownloadUrl());
		values.put("DEVELOPER", downloadTask.getDeveloper());
		values.put("SAVEPATH", downloadTask.getSavePath());
		values.put("FILENAME", downloadTask.getFileName());
		// The state is stored as its integer value, the same number the readers pass back to the
		// constructor and the status filters compare with.
		values.put("DOWNLOADSTATUS", downloadTask.getState().getStateValue());
		values.put("INSTALLSTATUS", downloadTask.getInstallStatus());
		values.put("THREADSIZE", downloadTask.getThreadSize());
		values.put("LOGINNAME", downloadTask.getLoginName());
		values.put("SUBSCRIBERID", downloadTask.getSubscriberId());
		values.put("DOWNLOADSIZE", downloadTask.getDownloadSize());
		values.put("CREATEDATE", downloadTask.getCreateDate());
		values.put("ENDDATE", downloadTask.getEndDate());
		values.put("DOWNLOADTYPE", downloadTask.getDownloadType());
		values.put("STORETYPE", downloadTask.getStoreType());
		values.put("ERRORCODE", downloadTask.getErrorCode());
		values.put("GENREINFO", downloadTask.getGenreInfo());
		values.put("SESSIONID", downloadTask.getSessionId());
		values.put("NETWORKFLAG", downloadTask.getNetworkFlag());
		long rvalue = dataBase.insert("DownloadTask", "TASKID", values);
		Log.i(TAG, "***insertDownloadTask returnValue:" + rvalue);
		close(dataBase);
		return rvalue;
	}

	/**
	 * Creates a task row and its range rows in one transaction and returns 0 on success or 1 on
	 * any failure; exceptions are caught and printed, not rethrown.
	 */
	@Override
	public synchronized int insertDownloadTaskAndDownloadingThreads(DownloadTask downloadTask) {
		printCheck("downloadTask:" + downloadTask.getTaskId());
		int rvalue = 0;
		long downloadTaskId = -1;
		SQLiteDatabase dataBase = this.getWritableDatabase();
		dataBase.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("APPID", downloadTask.getAppId());
			values.put("APPNAME", downloadTask.getAppName());
			values.put("APPSIZE", downloadTask.getAppSize());
			values.put("APPVERSION", downloadTask.getAppVersion());
			values.put("APKVERSION", downloadTask.getApkVersion());
			values.put("APPPACKNAME", downloadTask.getAppPackName());
			values.put("APPICONURL", downloadTask.getAppIconUrl());
			values.put("ICONCACHEPATH", downloadTask.getIconCachePath());
			values.put("APPDOWNLOADURL", downloadTask.getAppDownloadUrl());
			values.put("DEVELOPER", downloadTask.getDeveloper());
			values.put("SAVEPATH", downloadTask.getSavePath());
			values.put("FILENAME", downloadTask.getFileName());
			values.put("DOWNLOADSTATUS", downloadTask.getState().getStateValue());
			values.put("INSTALLSTATUS", downloadTask.getInstallStatus());
			values.put("THREADSIZE", downloadTask.getThreadSize());
			values.put("LOGINNAME", downloadTask.getLoginName());
			values.put("SUBSCRIBERID", downloadTask.getSubscriberId());
			values.put("DOWNLOADSIZE", downloadTask.getDownloadSize());
			values.put("CREATEDATE", downloadTask.getCreateDate());
			values.put("ENDDATE", downloadTask.getEndDate());
			values.put("DOWNLOADTYPE", downloadTask.getDownloadType());
			values.put("STORETYPE", downloadTask.getStoreType());
			values.put("ERRORCODE", downloadTask.getErrorCode());
			values.put("GENREINFO", downloadTask.getGenreInfo());
			values.put("SESSIONID", downloadTask.getSessionId());
			values.put("NETWORKFLAG", downloadTask.getNetworkFlag());
			// insert returns -1 on failure instead of throwing, so the check below turns that into
			// an exception to reach the rollback path.
			downloadTaskId = dataBase.insert("DownloadTask", "TASKID", values);

			print("***!!!insert DownloadTask successfully! downloadTaskId:" + downloadTaskId);
			if (downloadTaskId == -1) {
				throw new SQLException("DownloadTask insert error");
			} else {
				// The new id is set on the task before the ranges are built, because each Part and
				// each range row carries it. These in-memory changes, and parts added to
				// getParts(), remain even if the transaction later rolls back.
				downloadTask.setTaskId(downloadTaskId);
			}
			long appSize = downloadTask.getAppSize();
			int threadSize = downloadTask.getThreadSize();
			// every part gets the same block size, the last one takes the remainder
			long block = (appSize / (long) threadSize) + 1L;
			for (int i = 0; i < threadSize; i++) {
				long currentPartSize = 0L;

				if (i == threadSize - 1) {
					// Math.max keeps the last length from going negative when i * block passes
					// appSize; for appSize 1 and threadSize 4, block is 1 and the last part would
					// be 1 - 3 = -2, clamped to 0.
					currentPartSize = Math.max(0L, appSize - i * block);
				} else {
					currentPartSize = block;
				}

				Part part = new Part(i * block, currentPartSize, 0L, downloadTaskId, i + 1);

				downloadTask.getParts().add(part);

				String insertDownloadingThreadSql = "insert into DownloadingThread(TASKID, STARTPOS, LENGTH, DOWNLOADSIZE) values(?,?,?,?)";
				// Each range row starts with DOWNLOADSIZE 0, matching the Part's current length of
				// 0.
				dataBase.execSQL(insertDownloadingThreadSql, new Object[] { downloadTaskId, i * block, currentPartSize, 0 });
			}

			print("***!!!insert downloadTask(ID:" + downloadTaskId + ",name:" + downloadTask.getAppName() + ")'s downloadingThreads into db succ!");
			dataBase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			rvalue = 1;
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; after a caught
			// failure it rolls back the task row and any range rows together.
			dataBase.endTransaction();
		}
		// close sits outside finally but still runs after a failure, since the catch block
		// swallows the exception.
		close(dataBase);
		return rvalue;
	}

	/**
	 * Stores one DownloadingThread row per Part already in downloadTask.getParts(), keyed by the
	 * task's current id, in one transaction. Returns true whenever it returns normally; a failing
	 * insert rolls back every row and the exception propagates to the caller.
	 */
	@Override
	public synchronized boolean insertDownloadingThread(DownloadTask downloadTask) {
		printCheck("downloadTask:" + downloadTask.getTaskId());
		boolean b_success = true;
		SQLiteDatabase dataBase = this.getWritableDatabase();
		dataBase.beginTransaction();
		try {
			List parts = downloadTask.getParts();
			for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
				Part part = (Part) iterator.next();
				String insertDownloadingThreadSql = "insert into DownloadingThread(TASKID, STARTPOS, LENGTH, DOWNLOADSIZE) values(?,?,?,?)";
				dataBase.execSQL(insertDownloadingThreadSql,
						new Object[] { downloadTask.getTaskId(), part.getBegin(), Long.valueOf(part.getLength()), Long.valueOf(part.getCurrentLength()) });
			}

			dataBase.setTransactionSuccessful();
		} finally {
			dataBase.endTransaction();
			close(dataBase);
		}
		return b_success;
	}

	/**
	 * Same insert pattern as insertDownloadTask for the NotifyTask table; returns the new row id
	 * or -1.
	 */
	@Override
	public synchronized long insertNotifyTask(NotifyTask notifyTask) {

		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("APPID", notifyTask.getAppId());
		values.put("APPNAME", notifyTask.getAppName());
		values.put("APPSIZE", notifyTask.getAppSize());
		values.put("APPVERSION", notifyTask.getAppVersion());
		values.put("APKVERSION", notifyTask.getApkVersion());
		values.put("APPPACKNAME", notifyTask.getAppPackName());
		values.put("APPICONURL", notifyTask.getAppIconUrl());
		values.put("DEVELOPER", notifyTask.getDeveloper());
		values.put("ACTIONTYPE", notifyTask.getActionType());
		values.put("LOGINNAME", notifyTask.getLoginName());
		values.put("SUBSCRIBERID", notifyTask.getSubscriberId());
		values.put("CREATEDATE", notifyTask.getCreateDate());
		long rvalue = dataBase.insert("NotifyTask", "TASKID", values);
		Log.i(TAG, "***insertNotifyTask returnValue:" + rvalue);
		close(dataBase);
		return rvalue;
	}

	/**
	 * Rewrites every stored column of the task's row from the object's current fields, not just
	 * the status. True only when a row with that TASKID was updated; any exception, including one
	 * from opening the database, is caught and reported as false.
	 */
	@Override
	public synchronized boolean updateAllDownloadStatus(DownloadTask downloadTask) {
		printCheck("downloadTask:" + downloadTask.getTaskId());
		boolean isUpdated = false;
		try {
			SQLiteDatabase dataBase = this.getWritableDatabase();
			dataBase.beginTransaction();
			try {
			ContentValues values = new ContentValues();
			values.put("APPID", downloadTask.getAppId());
			values.put("APPNAME", downloadTask.getAppName());
			values.put("APPSIZE", downloadTask.getAppSize());
			values.put("APPVERSION", downloadTask.getAppVersion());
			values.put("APKVERSION", downloadTask.getApkVersion());
			values.put("APPPACKNAME", downloadTask.getAppPackName());
			values.put("APPICONURL", downloadTask.getAppIconUrl());
			values.put("ICONCACHEPATH", downloadTask.getIconCachePath());
			values.put("APPDOWNLOADURL", downloadTask.getAppDownloadUrl());
			values.put("DEVELOPER", downloadTask.getDeveloper());
			values.put("SAVEPATH", downloadTask.getSavePath());
			values.put("FILENAME", downloadTask.getFileName());
			values.put("DOWNLOADSTATUS", downloadTask.getState().getStateValue());
			values.put("INSTALLSTATUS", downloadTask.getInstallStatus());
			values.put("THREADSIZE", downloadTask.getThreadSize());
			values.put("LOGINNAME", downloadTask.getLoginName());
			values.put("SUBSCRIBERID", downloadTask.getSubscriberId());
			values.put("DOWNLOADSIZE", downloadTask.getDownloadSize());
			values.put("CREATEDATE", downloadTask.getCreateDate());
			values.put("ENDDATE", downloadTask.getEndDate());
			values.put("DOWNLOADTYPE", downloadTask.getDownloadType());
			values.put("STORETYPE", downloadTask.getStoreType());
			values.put("ERRORCODE", downloadTask.getErrorCode());
			values.put("GENREINFO", downloadTask.getGenreInfo());
			values.put("SESSIONID", downloadTask.getSessionId());
			values.put("NETWORKFLAG", downloadTask.getNetworkFlag());

			// update returns the number of rows changed, so 0 means no row has that TASKID.
			int rvalue = dataBase.update("DownloadTask", values, "TASKID=" + downloadTask.getTaskId(), null);
			isUpdated = rvalue > 0 ? true : false;
			Log.i(TAG, "***updateDownloadStatus exec result:" + isUpdated);
			dataBase.setTransactionSuccessful();
			} finally {
				dataBase.endTransaction();
				close(dataBase);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isUpdated = false;
		}

		return isUpdated;
	}

	/**
	 * Overwrites the task's DOWNLOADSIZE with the given total; it does not add to the stored
	 * value.
	 */
	@Override
	public synchronized boolean updateDownloadSize(long downloadTaskId, long downloadSize) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("DOWNLOADSIZE", downloadSize);

		boolean b_success = dataBase.update("DownloadTask", values, "TASKID=" + downloadTaskId, null) > 0 ? true : false;
		close(dataBase);
		return b_success;
	}

	@Override
	public synchronized boolean updateDownloadStatus(long downloadTaskId, int status, Integer errorCode, Long enddate) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("DOWNLOADSTATUS", status);
		// status 2: failed, status 6: finished
		if (status == 2) {
			values.put("ERRORCODE", errorCode);
		} else if (status == 6) {
			values.put("ENDDATE", enddate);
		}
		boolean b_success = dataBase.update("DownloadTask", values, "TASKID=" + downloadTaskId, null) > 0 ? true : false;
		close(dataBase);
		return b_success;
	}

	/**
	 * Single-column update; true only if a row with that id exists.
	 */
	@Override
	public synchronized boolean updateDownloadTaskApkVersion(long downloadTaskId, String apkVersion) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("APKVERSION", apkVersion);
		boolean b_success = dataBase.update("DownloadTask", values, "TASKID=" + downloadTaskId, null) > 0 ? true : false;
		close(dataBase);
		return b_success;
	}

	/**
	 * Writes INSTALLSTATUS, the column getInstalledFinishedDownloadTaskByPackNameAndApkVersion
	 * filters on; true only if a row with that id exists.
	 */
	@Override
	public synchronized boolean updateDownloadTaskInstallStaus(long downloadTaskId, int installStatus) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("INSTALLSTATUS", installStatus);
		boolean b_success = dataBase.update("DownloadTask", values, "TASKID=" + downloadTaskId, null) > 0 ? true : false;
		close(dataBase);
		return b_success;
	}

	/**
	 * Changes only the stored SAVEPATH column; true only if a row with that id exists.
	 */
	@Override
	synchronized public boolean updateDownloadTaskSavePath(long downloadTaskId, String savePath) {

		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("SAVEPATH", savePath);
		boolean b_success = dataBase.update("DownloadTask", values, "TASKID=" + downloadTaskId, null) > 0 ? true : false;
		close(dataBase);
		return b_success;
	}

	/**
	 * Picks one range row by task id and start position; the starts made by
	 * insertDownloadTaskAndDownloadingThreads are distinct within a task because block is at least
	 * 1. execSQL returns nothing, so a missing row goes unnoticed here.
	 */
	@Override
	public synchronized void updateDownloadingThreadSize(long downloadTaskId, long startPos, long downloadSize) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		String updateDownLoadingThreadSql = "update DownloadingThread set DOWNLOADSIZE=? where TASKID=? and STARTPOS=?";
		dataBase.execSQL(updateDownLoadingThreadSql, new Object[] { downloadSize, downloadTaskId, startPos });
		close(dataBase);
	}

	/**
	 * Addresses the range row by its THREADID column instead of task and start; returns whether a
	 * row matched.
	 */
	@Override
	public synchronized boolean updateDownloadingThreadSize(long downThreadId, long size) {
		printCheck("downloadTask:");
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("DOWNLOADSIZE", size);
		boolean b_success = dataBase.update("DownloadingThread", values, "THREADID=" + downThreadId, null) > 0 ? true : false;
		close(dataBase);
		return b_success;
	}

	synchronized public boolean updateDownloadingThreadSize2(long downloadTaskId, long startPos, long downloadSize) {
		printCheck("downloadTask:" + downloadTaskId);
		SQLiteDatabase dataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("DOWNLOADSIZE", downloadSize);
		boolean b_success = dataBase.update("DownloadingThread", values, "TASKID=" + downloadTaskId + " AND STARTPOS=" + startPos, null) > 0 ? true
				: false;
		close(dataBase);
		return b_success;
	}

	/**
	 * Moves every task with status 0 to status 1 in one statement, regardless of task id; no other
	 * column changes.
	 */
	@Override
	public synchronized void updateDownloadingToPause() {
		printCheck("downloadTask:");
		SQLiteDatabase dataBase = this.getWritableDatabase();
		String updateSql = "update DownloadTask set DOWNLOADSTATUS=1 where DOWNLOADSTATUS=0";
		dataBase.execSQL(updateSql, new Object[0]);
		close(dataBase);
	}

	/**
	 * Moves every failed task (status 2) to status 1 and sets ERRORCODE to 0, unlike
	 * updateDownloadingToPause, which leaves the error column alone.
	 */
	@Override
	public synchronized void updateFailTaskToPause() {
		printCheck("downloadTask:");
		SQLiteDatabase dataBase = this.getWritableDatabase();
		String updateSql = "update DownloadTask set DOWNLOADSTATUS=1, ERRORCODE=0 where DOWNLOADSTATUS=2";
		dataBase.execSQL(updateSql, new Object[0]);
		close(dataBase);
	}
}
