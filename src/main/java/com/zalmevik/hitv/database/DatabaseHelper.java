/*
 * Creates and upgrades the SQLite database behind the download manager. It holds a DownloadTask
 * table for each app download and its install state, a DownloadingThread table for per-thread byte
 * ranges, and a NotifyTask table. SQLiteOpenHelper calls onCreate on a fresh database and
 * onUpgrade when the stored version is below DATABASE_VERSION.
 */
package com.zalmevik.hitv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmevik.hitv.logging.HiLog;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_DOWNLOADTASK = "DownloadTask";
	private static final String DATABASE_NAME = "appstoredownload.db";
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing databases; version 2 is the
	 * schema that includes NETWORKFLAG, which onUpgrade adds to older databases.
	 */
	private static final int DATABASE_VERSION = 2;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A duplicate TASKID rolls back the whole enclosing transaction instead of failing only
		// the statement; INSTALLSTATUS defaults to 0 and THREADSIZE to 1.
		db.execSQL("Create TABLE DownloadTask([TASKID] integer NOT NULL,[APPID] integer NOT NULL,[APPNAME] varchar(100) NOT NULL,[APPSIZE] integer NOT NULL,[APPVERSION] varchar(50) NOT NULL,[APKVERSION] varchar(50),[APPPACKNAME] varchar(128) NOT NULL,[APPICONURL] varchar(128) NOT NULL,[ICONCACHEPATH] varchar(128),[APPDOWNLOADURL] varchar(128) NOT NULL,[DEVELOPER] varchar(100),[SAVEPATH] varchar(128) NOT NULL,[FILENAME] varchar(100) NOT NULL,[DOWNLOADSTATUS] integer NOT NULL,[INSTALLSTATUS] integer NOT NULL DEFAULT 0,[THREADSIZE] integer NOT NULL DEFAULT 1,[LOGINNAME] varchar(64),[SUBSCRIBERID] integer,[DOWNLOADSIZE] integer NOT NULL DEFAULT 0,[CREATEDATE] integer NOT NULL,[ENDDATE] integer,[DOWNLOADTYPE] integer NOT NULL,[STORETYPE] integer NOT NULL,[ERRORCODE] integer,[GENREINFO] TEXT,[SESSIONID] varchar(64),[NETWORKFLAG] INTEGER,Primary Key(TASKID) ON CONFLICT Rollback)");
		// Allows only one task per app and version pair, so inserting the same APPID and
		// APPVERSION again fails.
		db.execSQL("CREATE Unique INDEX [downloadTaskUnique] On [DownloadTask]([APPID] ,[APPVERSION] ); ");
		// Each row is one thread's segment of a task's file, holding the start offset, segment
		// length and bytes done so far, linked to its task by TASKID without a declared foreign
		// key.
		db.execSQL("Create TABLE DownloadingThread([THREADID] integer PRIMARY KEY AUTOINCREMENT NOT NULL,[TASKID] integer NOT NULL,[STARTPOS] integer NOT NULL,[LENGTH] integer NOT NULL,[DOWNLOADSIZE] integer NOT NULL)");
		db.execSQL("Create TABLE NotifyTask([TASKID] integer NOT NULL,[APPID] integer NOT NULL,[APPNAME] varchar(100) NOT NULL,[APPSIZE] integer NOT NULL,[APPVERSION] varchar(50) NOT NULL,[APKVERSION] varchar(50),[APPPACKNAME] varchar(128) NOT NULL,[APPICONURL] varchar(128) NOT NULL,[DEVELOPER] varchar(100),[ACTIONTYPE] integer NOT NULL,[LOGINNAME] varchar(64),[SUBSCRIBERID] integer,[CREATEDATE] integer NOT NULL,Primary Key(TASKID) ON CONFLICT Rollback)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version-1 database gains NETWORKFLAG, the same column onCreate defines, so both paths
		// end at the same schema; existing rows hold NULL in the new column.
		if(oldVersion<=1){
			db.beginTransaction();
			try {
                db.execSQL("ALTER TABLE " + TABLE_DOWNLOADTASK + " ADD COLUMN [NETWORKFLAG] INTEGER");
                HiLog.d("DatabaseHelper","ALTER TABLE IF EXISTS" + " oldVersion:"+oldVersion + " newVersion:"+newVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

}
