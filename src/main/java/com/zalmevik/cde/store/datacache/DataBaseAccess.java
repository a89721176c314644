/*
 * Keeps cache entries in a local SQLite database with two tables of the same shape: one stores
 * each entry's bytes in a BLOB column, the other stores a file path in their place. A single
 * lazily created instance holds one writable handle that every method uses; close() shuts that
 * handle and the next getInstance call reopens it. Writes go through insert-or-update methods that
 * keep one row per key, reads rebuild CacheItem objects and stamp them with expiry flags computed
 * from the stored durations and last-update time, and the listing, size-sum and delete methods
 * support age- and size-based cleanup.
 */
package com.zalmevik.cde.store.datacache;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>~~~~~~~~~~~~~~~~~~~~~~~~~~~~</p>
 * <p>ClassName: DataBaseAccess</p>
 * <p>Description: 数据缓存的数据库操作器。</p>
 */
class DataBaseAccess extends SQLiteOpenHelper {

    /**
     * Name of the database that SQLiteOpenHelper creates and opens for this class.
     */
    private static final String DATABASE_NAME           = "tc_data_cache_database";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
     * recreates both tables, so all cached rows are lost.
     */
    private static final int DATABASE_VERSION           = 1;

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked check of getInstance
     * also sees a fully constructed object.
     */
    private static volatile DataBaseAccess mInstance;

    /**
     * The one writable handle that every query, insert, update and delete goes through;
     * getInstance replaces it when close() has shut it.
     */
    private SQLiteDatabase mSQLiteDatabase;

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /**
     * DB缓存 表
     */
    private final String TABLE_NAME_DB_CACHE            = "db_cache_table";

    /**
     * Columns of the inline table: value holds the cached bytes, both durations are in seconds,
     * last_update is a millisecond timestamp compared with System.currentTimeMillis(), and size is
     * what the size queries sum.
     */
    private final String FIELD_DB_CACHE_KEY             = "key";
    private final String FIELD_DB_CACHE_VALUE           = "value";
    private final String FIELD_DB_CACHE_VALID_DURATION  = "valid_dur";
    private final String FIELD_DB_CACHE_CLEAR_DURATION  = "clear_dur";
    private final String FIELD_DB_CACHE_LAST_UPDATE     = "last_update";
    private final String FIELD_DB_CACHE_SIZE            = "size";

    /**
     * 文件缓存 表
     */
    private final String TABLE_NAME_FILE_CACHE            = "file_cache_table";

    /**
     * Same layout as the inline table except that path takes the place of value, so the content
     * lives outside the database and only its location is kept here.
     */
    private final String FIELD_FILE_CACHE_KEY             = "key";
    private final String FIELD_FILE_CACHE_PATH            = "path";
    private final String FIELD_FILE_CACHE_VALID_DURATION  = "valid_dur";
    private final String FIELD_FILE_CACHE_CLEAR_DURATION  = "clear_dur";
    private final String FIELD_FILE_CACHE_LAST_UPDATE     = "last_update";
    private final String FIELD_FILE_CACHE_SIZE            = "size";

    private DataBaseAccess(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);

        // Opening the writable database here makes SQLiteOpenHelper run onCreate on first use, so
        // both tables exist before any method runs.
        mSQLiteDatabase = this.getWritableDatabase();
    }

    /**
     * Creates the shared instance with double-checked locking on the first call; later calls
     * ignore the application argument and only reopen the handle if close() has shut it, so the
     * instance stays usable after a release.
     */
    public static DataBaseAccess getInstance(Application application) {
        if (mInstance == null) {
            synchronized ("") {//用""(空串)进行同步
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (mInstance == null) {
                    mInstance = new DataBaseAccess(application);
                }
            }
        } else {
            // getWritableDatabase hands back an open handle after close(), so methods never run
            // against the closed one.
            if (!mInstance.mSQLiteDatabase.isOpen()) {
                mInstance.mSQLiteDatabase = mInstance.getWritableDatabase();
            }
        }

        return mInstance;
    }

    /**
     * Neither table has a primary key or unique constraint, so one row per key is kept only by the
     * query-then-insert-or-update logic of the two insertOrUpdate methods.
     */
    @Override/* 第一步：数据库建表 */
    public void onCreate(SQLiteDatabase database) {
        //creat DB Cache TABLE
        String create_table_db_cache_sql = "CREATE TABLE " + TABLE_NAME_DB_CACHE + " (" + FIELD_DB_CACHE_KEY + " TEXT, " + FIELD_DB_CACHE_VALUE + " BLOB, " + FIELD_DB_CACHE_VALID_DURATION + " INTEGER, " + FIELD_DB_CACHE_CLEAR_DURATION + " INTEGER, "
                + FIELD_DB_CACHE_LAST_UPDATE + " INTEGER, " + FIELD_DB_CACHE_SIZE + " INTEGER)";
        database.execSQL(create_table_db_cache_sql);

        //creat File Cache TABLE
        String create_table_file_cache_sql = "CREATE TABLE " + TABLE_NAME_FILE_CACHE + " (" + FIELD_FILE_CACHE_KEY + " TEXT, " + FIELD_FILE_CACHE_PATH + " TEXT, " + FIELD_FILE_CACHE_VALID_DURATION + " INTEGER, " + FIELD_FILE_CACHE_CLEAR_DURATION
                + " INTEGER, " + FIELD_FILE_CACHE_LAST_UPDATE + " INTEGER, " + FIELD_FILE_CACHE_SIZE + " INTEGER)";
        database.execSQL(create_table_file_cache_sql);
    }

    /**
     * Drops both tables and rebuilds them through onCreate whatever the old and new versions are,
     * so an upgrade discards every cached entry.
     */
    @Override/* 第二步：数据库升级处理 */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        //DB缓存 表
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DB_CACHE);
        //文件缓存 表
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FILE_CACHE);

        onCreate(database);
    }

    /**
     * 关闭数据库
     */
    @Override
    public void close() {
        // The isOpen check lets close() be called more than once; only the held handle is closed,
        // and getInstance reopens it on the next call.
        if (mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /***
     * 保存DB缓存数据
     * @param cacheItem
     * @return 是否保存成功
     */
    public boolean insertOrUpdateDBCacheTable(CacheItem cacheItem, byte[] cacheValue) {
        // The full row is built once and used for either the insert or the update; on update the
        // key column is rewritten with its own value.
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_DB_CACHE_KEY, cacheItem.getKey());
        contentValues.put(FIELD_DB_CACHE_VALUE, cacheValue);
        contentValues.put(FIELD_DB_CACHE_VALID_DURATION, cacheItem.getValidDuration());
        contentValues.put(FIELD_DB_CACHE_CLEAR_DURATION, cacheItem.getClearDuration());
        contentValues.put(FIELD_DB_CACHE_LAST_UPDATE, cacheItem.getLastUpdate());
        contentValues.put(FIELD_DB_CACHE_SIZE, cacheItem.getSize());

        String selection = FIELD_DB_CACHE_KEY + "=?";
        // Looks up rows with the same key to choose between insert and update; for example,
        // storing key "a" twice leaves one row holding the second call's values.
        Cursor query_cursor = mSQLiteDatabase.query(TABLE_NAME_DB_CACHE, null, selection, new String[] { cacheItem.getKey() }, null, null, null);

        /*根据cacheItem.getKey()为key值去查找缓存数据*/
        if (query_cursor == null || query_cursor.getCount() == 0) {//若不存在，则插入新数据
            // The cursor is not needed on the insert branch, so it is closed before inserting.
            if (query_cursor != null) {
                query_cursor.close();
            }

            long insert = mSQLiteDatabase.insert(TABLE_NAME_DB_CACHE, null, contentValues);
            // -1 is SQLiteDatabase.insert's failure result; this is the only path that returns
            // false, and the update branch returns true whatever number of rows it changed.
            if (insert == -1) return false;
        } else {//若已存在，则更新数据
            // Updates every row whose key matches, which is a single row while all writes go
            // through this method.
            mSQLiteDatabase.update(TABLE_NAME_DB_CACHE, contentValues, selection, new String[] { cacheItem.getKey() });
        }

        if (query_cursor != null) {
            query_cursor.close();
        }

        return true;
    }

    /***
     * 保存File缓存数据
     * @param cacheItem
     * @return 是否保存成功
     */
    public boolean insertOrUpdateFileCacheTable(CacheItem cacheItem, String cacheValue) {
        // Mirror of insertOrUpdateDBCacheTable for the file table: the path string goes where the
        // inline table keeps bytes, with the same insert-or-update choice by key.
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_FILE_CACHE_KEY, cacheItem.getKey());
        contentValues.put(FIELD_FILE_CACHE_PATH, cacheValue);
        contentValues.put(FIELD_FILE_CACHE_VALID_DURATION, cacheItem.getValidDuration());
        contentValues.put(FIELD_FILE_CACHE_CLEAR_DURATION, cacheItem.getClearDuration());
        contentValues.put(FIELD_FILE_CACHE_LAST_UPDATE, cacheItem.getLastUpdate());
        contentValues.put(FIELD_FILE_CACHE_SIZE, cacheItem.getSize());

        String selection = FIELD_FILE_CACHE_KEY + "=?";
        Cursor query_cursor = mSQLiteDatabase.query(TABLE_NAME_FILE_CACHE, null, selection, new String[] { cacheItem.getKey() }, null, null, null);

        /*根据cacheItem.getKey()为key值去查找文件缓存数据*/
        if (query_cursor == null || query_cursor.getCount() == 0) {//若不存在，则插入新数据
            if (query_cursor != null) {
                query_cursor.close();
            }

            long insert = mSQLiteDatabase.insert(TABLE_NAME_FILE_CACHE, null, contentValues);
            // Returns false only when the insert fails; an update is reported as success.
            if (insert == -1) return false;
        } else {//若已存在，则更新数据
            mSQLiteDatabase.update(TABLE_NAME_FILE_CACHE, contentValues, selection, new String[] { cacheItem.getKey() });
        }

        if (query_cursor != null) {
            query_cursor.close();
        }

        return true;
    }

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /***
     * 根据指定的key，从DB缓存中读取缓存数据以及相关信息
     * @param key 缓存数据的key
     * @return 缓存数据
     */
    public CacheItem queryDBCacheTable(String key) {
        // Stays null when no row has the key, which is how the caller sees a miss.
        CacheItem cacheItem = null;

        String selection = FIELD_DB_CACHE_KEY + "=?";
        String table = TABLE_NAME_DB_CACHE;
        // The getBlob, getInt and getLong indices below follow the order of this array, so adding
        // or reordering columns means changing those indices too.
        String[] columns = { FIELD_DB_CACHE_VALUE, FIELD_DB_CACHE_VALID_DURATION, FIELD_DB_CACHE_CLEAR_DURATION, FIELD_DB_CACHE_LAST_UPDATE,
                FIELD_DB_CACHE_SIZE };

        Cursor cursor = mSQLiteDatabase.query(table, columns, selection, new String[] { key }, null, null, null);

        if (cursor != null && cursor.getCount() != 0) {
            // Only the first row is read, which is the single row the insert-or-update method
            // keeps per key.
            cursor.moveToFirst();

            cacheItem = new CacheItem();
            cacheItem.setKey(key);
            cacheItem.setBytes(cursor.getBlob(0));
            cacheItem.setValidDuration(cursor.getInt(1));
            cacheItem.setClearDuration(cursor.getInt(2));
            cacheItem.setLastUpdate(cursor.getLong(3));
            cacheItem.setSize(cursor.getInt(4));
            // Both flags are computed from the current clock at read time, so the same row can
            // read as valid now and invalid later; for example, valid duration 60 with the last
            // update 90 seconds ago gives invalid = true.
            cacheItem.setInvalid(dataIsInvalid(cacheItem.getValidDuration(), cacheItem.getLastUpdate()));
            cacheItem.setCanBeCleared(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));

            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return cacheItem;
    }

    /***
     * 从DB缓存中读取用于清理缓存数据的缓存信息（目的是为了根据缓存数据的大小进行清理时使用）
     * --CacheItem只包含key，size，clear duration，last update，且用于清理缓存数据
     * @return 用于清理缓存数据的缓存信息列表
     */
    public List queryDBCacheForClearBySize() {
        // Null only when the query returns no cursor; an empty table gives an empty list.
        List cacheList = null;

        String table = TABLE_NAME_DB_CACHE;
        // Only key, size, clear duration and last update are read, so the stored bytes are not
        // loaded for this scan.
        String[] columns = { FIELD_DB_CACHE_KEY, FIELD_DB_CACHE_SIZE, FIELD_DB_CACHE_CLEAR_DURATION, FIELD_DB_CACHE_LAST_UPDATE };

        Cursor cursor = mSQLiteDatabase.query(table, columns, null, null, null, null, null);

        if (cursor != null) {
            cacheList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                // moveToFirst followed by moveToNext until isLast visits each row once; the first
                // row is handled before the loop because the loop only advances.
                cursor.moveToFirst();

                CacheItem cacheItem = new CacheItem();
                cacheItem.setKey(cursor.getString(0));
                cacheItem.setSize(cursor.getLong(1));
                cacheItem.setClearDuration(cursor.getInt(2));
                cacheItem.setLastUpdate(cursor.getLong(3));
                cacheItem.setCacheData(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));
                cacheItem.setInvalid(dataIsInvalid(cacheItem.getValidDuration(), cacheItem.getLastUpdate()));
                cacheItem.setCanBeCleared(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));

                cacheList.add(cacheItem);

                while (!cursor.isLast()) {
                    cursor.moveToNext();

                    cacheItem = new CacheItem();
                    cacheItem.setKey(cursor.getString(0));
                    cacheItem.setSize(cursor.getLong(1));
                    cacheItem.setClearDuration(cursor.getInt(2));
                    cacheItem.setLastUpdate(cursor.getLong(3));
                    cacheItem.setCacheData(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));
                    cacheItem.setInvalid(dataIsInvalid(cacheItem.getValidDuration(), cacheItem.getLastUpdate()));
                    cacheItem.setCanBeCleared(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));

                    cacheList.add(cacheItem);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return cacheList;
    }

    /***
     * 计算指定key对应的缓存数据之外的其它DB缓存数据所占有的空间
     * @param key 缓存数据的key
     * @return 缓存数据之外的其它DB缓存数据所占有的空间
     */
    public long queryDBCacheSizeUsed(String key) {
        // Sums the size column over every row whose key differs from the given one, so the entry's
        // own older copy is not counted; for example, rows a=100, b=250, c=50 with key b give 150.
        long total = 0;

        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT");
        buffer.append(" SUM(");
        buffer.append(FIELD_DB_CACHE_SIZE);
        buffer.append(")");
        buffer.append(" FROM ");
        buffer.append(TABLE_NAME_DB_CACHE);
        buffer.append(" WHERE ");
        buffer.append(FIELD_DB_CACHE_KEY);
        buffer.append("<>?");

        // An aggregate query without GROUP BY yields one row; when no other row exists, SUM is
        // NULL in that row.
        Cursor cursor = mSQLiteDatabase.rawQuery(buffer.toString(), new String[] { key });
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            total = cursor.getLong(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return total;
    }

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /***
     * 根据指定的key，从文件缓存中读取缓存数据以及相关信息
     * @param key 缓存数据的key
     * @return 缓存数据
     */
    public CacheItem queryFileCacheTable(String key) {
        // Same lookup as queryDBCacheTable on the file table, returning the stored path instead of
        // bytes, or null when the key is absent.
        CacheItem cacheItem = null;

        String selection = FIELD_FILE_CACHE_KEY + "=?";
        String table = TABLE_NAME_FILE_CACHE;
        String[] columns = { FIELD_FILE_CACHE_PATH, FIELD_FILE_CACHE_VALID_DURATION, FIELD_FILE_CACHE_CLEAR_DURATION, FIELD_FILE_CACHE_LAST_UPDATE,
                FIELD_FILE_CACHE_SIZE };

        // Column indices read below follow the columns array: path at 0, then the durations, last
        // update and size.
        Cursor cursor = mSQLiteDatabase.query(table, columns, selection, new String[] { key }, null, null, null);

        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();

            cacheItem = new CacheItem();
            cacheItem.setKey(key);
            cacheItem.setPath(cursor.getString(0));
            cacheItem.setValidDuration(cursor.getInt(1));
            cacheItem.setClearDuration(cursor.getInt(2));
            cacheItem.setLastUpdate(cursor.getLong(3));
            cacheItem.setSize(cursor.getInt(4));
            cacheItem.setInvalid(dataIsInvalid(cacheItem.getValidDuration(), cacheItem.getLastUpdate()));
            cacheItem.setCanBeCleared(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));

            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return cacheItem;
    }

    /***
     * 从文件缓存中读取用于清理缓存数据的缓存信息（目的是为了根据缓存数据的大小进行清理时使用）
     * --CacheItem只包含key，size，clear duration，last update，path且用于清理缓存数据
     * @return 用于清理缓存数据的缓存信息列表
     */
    public List queryFileCacheForClearBySize() {
        // Like queryDBCacheForClearBySize, but the path is read too, so each returned item carries
        // the location of its file.
        List cacheList = null;

        String table = TABLE_NAME_FILE_CACHE;
        String[] columns = { FIELD_FILE_CACHE_KEY, FIELD_FILE_CACHE_SIZE, FIELD_FILE_CACHE_CLEAR_DURATION, FIELD_FILE_CACHE_LAST_UPDATE,
                FIELD_FILE_CACHE_PATH };

        Cursor cursor = mSQLiteDatabase.query(table, columns, null, null, null, null, null);

        if (cursor != null) {
            cacheList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                CacheItem cacheItem = new CacheItem();
                cacheItem.setKey(cursor.getString(0));
                cacheItem.setSize(cursor.getLong(1));
                cacheItem.setClearDuration(cursor.getInt(2));
                cacheItem.setLastUpdate(cursor.getLong(3));
                cacheItem.setPath(cursor.getString(4));
                cacheItem.setCacheData(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));
                cacheItem.setInvalid(dataIsInvalid(cacheItem.getValidDuration(), cacheItem.getLastUpdate()));
                cacheItem.setCanBeCleared(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));

                cacheList.add(cacheItem);

                while (!cursor.isLast()) {
                    cursor.moveToNext();

                    cacheItem = new CacheItem();
                    cacheItem.setKey(cursor.getString(0));
                    cacheItem.setSize(cursor.getLong(1));
                    cacheItem.setClearDuration(cursor.getInt(2));
                    cacheItem.setLastUpdate(cursor.getLong(3));
                    cacheItem.setPath(cursor.getString(4));
                    cacheItem.setCacheData(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));
                    cacheItem.setInvalid(dataIsInvalid(cacheItem.getValidDuration(), cacheItem.getLastUpdate()));
                    cacheItem.setCanBeCleared(dataCanBeCleared(cacheItem.getClearDuration(), cacheItem.getLastUpdate()));

                    cacheList.add(cacheItem);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return cacheList;
    }

    /***
     * 从文件缓存中只读取用于校验缓存数据时使用到的缓存数据相关信息
     * --CacheItem只包含key，path
     * @return 用于校验缓存数据的缓存信息列表
     */
    public List queryFileCacheForCheckUp() {
        // Reads only key and path for every row; null only when no cursor is returned, and an
        // empty list for an empty table.
        List cacheList = null;

        String table = TABLE_NAME_FILE_CACHE;
        String[] columns = { FIELD_FILE_CACHE_KEY, FIELD_FILE_CACHE_PATH };

        Cursor cursor = mSQLiteDatabase.query(table, columns, null, null, null, null, null);

        if (cursor != null) {
            cacheList = new ArrayList<>();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                CacheItem cacheItem = new CacheItem();
                cacheItem.setKey(cursor.getString(0));
                cacheItem.setPath(cursor.getString(1));

                cacheList.add(cacheItem);

                while (!cursor.isLast()) {
                    cursor.moveToNext();

                    cacheItem = new CacheItem();
                    cacheItem.setKey(cursor.getString(0));
                    cacheItem.setPath(cursor.getString(1));

                    cacheList.add(cacheItem);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return cacheList;
    }

    /***
     * 计算指定key对应的缓存数据之外的其它文件缓存数据所占有的空间
     * @param key 缓存数据的key
     * @return 缓存数据之外的其它文件缓存数据所占有的空间
     */
    public long queryFileCacheSizeUsed(String key) {
        // Same sum as queryDBCacheSizeUsed, taken over the file table and leaving out rows with
        // the given key.
        long total = 0;

        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT");
        buffer.append(" SUM(");
        buffer.append(FIELD_FILE_CACHE_SIZE);
        buffer.append(")");
        buffer.append(" FROM ");
        buffer.append(TABLE_NAME_FILE_CACHE);
        buffer.append(" WHERE ");
        buffer.append(FIELD_FILE_CACHE_KEY);
        buffer.append("<>?");

        Cursor cursor = mSQLiteDatabase.rawQuery(buffer.toString(), new String[] { key });
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            total = cursor.getLong(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return total;
    }

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /***
     * 清除所有的DB缓存数据
     */
    public void deleteAllFromDBCacheTable() {
        // A null where clause matches every row, so the whole inline table is emptied.
        mSQLiteDatabase.delete(TABLE_NAME_DB_CACHE, null, null);
    }

    /***
     * 清除指定key对应的DB缓存数据
     * @param keyArray DB缓存数据的key数组
     */
    public void deleteFromDBCacheTable(String[] keyArray) {
        // Null or empty input returns without touching the database; a key with no row, or a
        // repeated key on its second pass, deletes nothing.
        if (keyArray == null || keyArray.length == 0) return;

        for (String key : keyArray) {
            mSQLiteDatabase.delete(TABLE_NAME_DB_CACHE, FIELD_DB_CACHE_KEY + "=?", new String[] { key });
        }
    }

    /***
     * 清除可被清理的DB缓存数据
     * @return cacheList DB缓存数据的key列表
     */
    public List deleteCanBeClearedFromDBCacheTable() {
        // Null when the table is empty or no cursor is returned; otherwise the list of deleted
        // keys, which may be empty.
        List cacheList = null;

        Cursor cursor = mSQLiteDatabase.query(TABLE_NAME_DB_CACHE, new String[] { FIELD_DB_CACHE_KEY, FIELD_DB_CACHE_CLEAR_DURATION, FIELD_DB_CACHE_LAST_UPDATE }, null, null,
                null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cacheList = new ArrayList<>();

            cursor.moveToFirst();

            int clearDuration = cursor.getInt(1);
            long lastUpdate = cursor.getLong(2);
            // A row qualifies when its clear duration is not -1 and more than duration × 1000 ms
            // have passed; this compares milliseconds directly, so with duration 5 an age of 5,500
            // ms already qualifies, while dataCanBeCleared truncates to 5 s and gives false.
            if (clearDuration != -1 && (System.currentTimeMillis() - lastUpdate) > ((long) clearDuration * 1000)) {
                cacheList.add(cursor.getString(0));
            }

            while (!cursor.isLast()) {
                cursor.moveToNext();

                clearDuration = cursor.getInt(1);
                lastUpdate = cursor.getLong(2);
                if (clearDuration != -1 && (System.currentTimeMillis() - lastUpdate) > ((long) clearDuration * 1000)) {
                    cacheList.add(cursor.getString(0));
                }
            }

            // Keys are collected during the scan and deleted afterwards, so no row is removed
            // while the cursor is still walking the result.
            for (Object aCacheList : cacheList) {
                String key = (String) aCacheList;

                mSQLiteDatabase.delete(TABLE_NAME_DB_CACHE, FIELD_DB_CACHE_KEY + "=?", new String[] { key });
            }

            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cacheList;
    }

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /***
     * 清除所有的文件缓存数据
     */
    public void deleteAllFromFileCacheTable() {
        mSQLiteDatabase.delete(TABLE_NAME_FILE_CACHE, null, null);
    }

    /***
     * 清除指定key对应的文件缓存数据
     * @param keyArray 文件缓存数据的key数组
     */
    public void deleteFromFileCacheTable(String[] keyArray) {
        if (keyArray == null || keyArray.length == 0) return;

        for (String key : keyArray) {
            mSQLiteDatabase.delete(TABLE_NAME_FILE_CACHE, FIELD_FILE_CACHE_KEY + "=?", new String[] { key });
        }
    }

    /***
     * 清除可被清理的文件缓存数据
     * @return {"list_key": cacheKeyList, "list_path": cachePathList}
     */
    public Map deleteCanBeClearedFromFileCacheTable() {
        // Null when the table is empty or no cursor is returned; otherwise it holds two lists
        // under "list_key" and "list_path".
        Map<String, List> map = null;

        Cursor cursor = mSQLiteDatabase.query(TABLE_NAME_FILE_CACHE, new String[] { FIELD_FILE_CACHE_KEY, FIELD_FILE_CACHE_CLEAR_DURATION, FIELD_FILE_CACHE_LAST_UPDATE,
                FIELD_FILE_CACHE_PATH }, null, null, null, null, null);

        if (cursor != null && cursor.getCount() != 0) {
            List cacheKeyList = new ArrayList<>();
            List cachePathList = new ArrayList<>();

            cursor.moveToFirst();

            int clearDuration = cursor.getInt(1);
            long lastUpdate = cursor.getLong(2);
            // Same age rule as the inline table: -1 never clears, and elapsed milliseconds are
            // compared against clear duration × 1000.
            if (clearDuration != -1 && (System.currentTimeMillis() - lastUpdate) > ((long) clearDuration * 1000)) {
                cacheKeyList.add(cursor.getString(0));
                // Key and path are added together, so index i in both lists refers to the same
                // row.
                cachePathList.add(cursor.getString(3));
            }

            while (!cursor.isLast()) {
                cursor.moveToNext();

                clearDuration = cursor.getInt(1);
                lastUpdate = cursor.getLong(2);
                if (clearDuration != -1 && (System.currentTimeMillis() - lastUpdate) > ((long) clearDuration * 1000)) {
                    cacheKeyList.add(cursor.getString(0));
                    cachePathList.add(cursor.getString(3));
                }
            }

            // Only the database rows are deleted here; the paths are returned so the caller has
            // the locations belonging to the cleared keys.
            for (Object anCacheKeyList : cacheKeyList) {
                String key = (String) anCacheKeyList;

                mSQLiteDatabase.delete(TABLE_NAME_FILE_CACHE, FIELD_FILE_CACHE_KEY + "=?", new String[] { key });
            }

            cursor.close();

            map = new HashMap<>();

            map.put("list_key", cacheKeyList);
            map.put("list_path", cachePathList);
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return map;
    }

    /*** -------------------------------------------------------------------------------------------------------------------------------------------- ***/

    /***
     * 校验指定的缓存数据的有效期
     * @param validDuration 有效期时长（单位：秒）
     * @param lastUpdate 最后更新有效期时的时间（包含毫秒）
     * @return 缓存数据是否无效,true表示该缓存数据无效
     */
    boolean dataIsInvalid(int validDuration, long lastUpdate) {
        // Elapsed time is cut to whole seconds before the comparison: with valid duration 5, an
        // age of 5,999 ms gives 5 and stays valid, while 6,000 ms gives 6 and is invalid.
        return ((System.currentTimeMillis() - lastUpdate) / 1000) > (long) validDuration;
    }

    /***
     * 判断指定的缓存数据是否可被清理
     * @param clearDuration 可被清理的时长（单位：秒）
     * @param lastUpdate 最后更新可被清理时长时的时间（包含毫秒）
     * @return 缓存数据是否可被清理,true表示该缓存数据可被清理
     */
    boolean dataCanBeCleared(int clearDuration, long lastUpdate) {
        // -1 means never clearable; otherwise the same whole-second rule applies, e.g. clear
        // duration 3600 with an age of 3,601,000 ms gives 3601 > 3600, so true.
        return clearDuration != -1 && ((System.currentTimeMillis() - lastUpdate) / 1000) > (long) clearDuration;
    }
}
