/*
 * Answers one-row upgrade lookups for other apps: a query carrying a package name makes the
 * app-store service fetch that package's upgrade info, and the answer comes back as an in-memory
 * cursor, not from the SQLite table. onCreate must run first, since it captures the application
 * context that query depends on and opens the database through the nested helper. Insert, update
 * and delete change nothing. The public column-name constants name both the cursor's columns and
 * the table's columns.
 */
package com.zalmevik.cde.store.broadcast;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpdateProvider extends ContentProvider {
	private static final String TAG = "AppUpdateProvider";

	private static final String PROVIDER_NAME = "com.zalmevik.store.appversion";
	private static final String TABLE_NAME = "appupdate";
	public static final String packageName = "packageName";
	public static final String versionCode = "versionCode";
	public static final String version = "version";
	public static final String releaseNote = "releaseNote";
	public static final String appId = "appId";
	public static final String upgradeType = "upgradeType";
	/**
	 * Built from the authority and table name; the matcher maps this base path to ITEMS and any
	 * single segment appended to it to ITEM.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"+ PROVIDER_NAME + "/" + TABLE_NAME);

	
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static, so the handle opened by the most recent onCreate is shared by every instance of the
	 * provider.
	 */
	private static SQLiteDatabase database;

	private static final int ITEMS = 1;
	private static final int ITEM = 2;
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
        uriMatcher.addURI(PROVIDER_NAME, TABLE_NAME, ITEMS);
        uriMatcher.addURI(PROVIDER_NAME, TABLE_NAME + "/*", ITEM);
   }

	private Application context = null;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		String contentType;
        // Unmatched URIs throw IllegalArgumentException instead of returning null.
        switch (uriMatcher.match(uri))
        {
            case ITEMS:
                contentType = "vnd.android.cursor.dir/vnd.easymorse.mycp";
                break;
            case ITEM:
                contentType = "vnd.android.cursor.item/vnd.easymorse.mycp";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		try {
			// A failure here is only printed; context then stays null and every later query
			// returns null.
			context = (Application) getContext().getApplicationContext();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyDatabaseHelper dbHelper = new MyDatabaseHelper(this.getContext(), TABLE_NAME, null, DATABASE_VERSION);
		// Opening writable runs the helper's onCreate on first use, creating the appupdate table
		// in a database file named after TABLE_NAME.
		database = dbHelper.getWritableDatabase();
		if (database == null) {
			return false;
		}
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (null != context) {
    		String pkgName = "";
    		if ( selectionArgs != null && selectionArgs.length > 0) {
    			pkgName = selectionArgs[0];
    		} 
    	 	// A missing or blank package name yields null instead of a cursor, e.g. selectionArgs
    	 	// {"  "} is rejected after trim.
    	 	if (null == pkgName || "".equals(pkgName.trim())) {
    	 		HiLog.i(TAG, "null package name");
    	 		return null;
    		}
    		
    		AppInfo appInfo = new AppInfo();
    		List<AppInfo> appList = null;
    		HashMap<String,String> paramMap = new HashMap<String,String>();
    		paramMap.put("appPkList", pkgName);
    		try {
    			// Both calls share one try, so an exception from either is printed and leaves
    			// appList null.
    			AppStoreServiceHandler.getInstance(context).refreshService(context);
    			//based on packagename to probe new version like below
    			appList = AppStoreServiceHandler.getInstance(context).getAppUpgradeInfoByPackageName2(paramMap).getList();
    		} catch (Exception se) {
    			se.printStackTrace();
    		}
    		HiLog.i(TAG, "appList.size()===" + (appList == null ? 0 : appList.size()) +" paramMap:"+paramMap.toString());
    		// Only the first result is used; with no results appInfo stays the freshly constructed
    		// AppInfo, and the row still comes from its getters.
    		if (null != appList && appList.size() > 0) {
    			appInfo = appList.get(0);
    		}
    		
    		String pn = pkgName == null  ? "" : pkgName;
    		String aid;
    		String vc;
    		String v;
    		String rn;
    		String ut;
    		
    		// appInfo is null only when the list's first element was null; that path reports
    		// version as empty, while the other path defaults it to "0".
    		if (null == appInfo) {
    			aid = "";
    			vc = "0";
    			v = "";
    			rn = "";
    			ut = "";
    		} else {
    			aid = valueOrDefault(appInfo.getId(), "");
    			vc = valueOrDefault(appInfo.getVersionCode(), "0");
    			v = valueOrDefault(appInfo.getVersion(), "0");
    			rn = valueOrDefault(appInfo.getReleasenote(), "");
    			ut = valueOrDefault(appInfo.getUpgradeType(), "");
    			HiLog.i(TAG,"insert new  data2 " + vc + " " + aid + " " + pn + " " + v);
    		}
    		
    		String[] cols = {appId, packageName, versionCode, version, releaseNote, upgradeType};
    		MatrixCursor cur = null;
    		cur = new MatrixCursor(cols);
    		// Exactly one row is returned per query, even when no upgrade info was found.
    		cur.addRow(new Object[]{aid, pn, vc, v, rn, ut});
    		
    	    return cur;
		}
		
		return null;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	private static String valueOrDefault(Object o, String def) {
		// Converts any value with String.valueOf, e.g. an Integer versionCode of 12 becomes "12";
		// null yields the default.
		return o == null ? def : String.valueOf(o);
	}

	/**
	 * Creates the appupdate table on first open and, when DATABASE_VERSION rises, drops and
	 * recreates it, discarding every stored row.
	 */
	static class MyDatabaseHelper extends SQLiteOpenHelper {
		public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "create table if not exists appupdate" +
					" (appId text"+
					",packageName text" +
					",versionCode integer" +
					",version text" +
					",releaseNote text" +
					",upgradeType integer );";
			db.execSQL(sql);
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		   Log.w("AppUpdateProvider", "updating database from version " + oldVersion + " to " + newVersion); 
		   db.execSQL("drop table if exists appupdate");
		   onCreate(db);
		}
	}
}
