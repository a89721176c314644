/*
 * Base class for the cache variants: every instance shares the database accessor and file accessor
 * from their getInstance calls, subclasses implement lookup, storage, removal and clearing, and
 * this class supplies one-time size and memory-map setup plus Java serialization to and from byte
 * arrays. initCacheSize and initMemoryCache take effect only on their first accepted call, and
 * release closes the database handle, which DataBaseAccess.getInstance reopens later.
 */
package com.zalmevik.cde.store.datacache;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public abstract class DataCache {

    protected DataBaseAccess mDataBaseAccess;
    protected FileAccess mFileAccess;

    protected boolean mCacheSizeInitialized = false;
    /**
     * -1 is both the default and a value initCacheSize accepts.
     */
    protected int mCacheSize = -1;

    protected boolean mMemoryCacheInitialized = false;
    /**
     * Kept when initMemoryCache is given a non-positive capacity.
     */
    protected int mMemoryCapacity = 100;
    protected Map mMemoryCache;

    public DataCache(Application application) {
        mDataBaseAccess = DataBaseAccess.getInstance(application);
        mFileAccess = FileAccess.getInstance(application);
    }

    public abstract CacheItem get(String key);

    public abstract boolean put(CacheItem cacheItem);

    public abstract void remove(String key);

    public abstract void clearByTime();

    public abstract void clearAll();

    public void cacheDataCheckUp() {

    }

    public CacheItem generateCacheItem() {
        return new CacheItem();
    }

    protected boolean checkAndClearBySize(String newKey, long newDataSize) {
        return true;
    }

    public void initCacheSize(int cacheSize) {
        if (mCacheSizeInitialized == false) {
            // Only positive sizes or -1 are accepted; any other value leaves the flag false, so a
            // later call can still set the size.
            if (cacheSize > 0 || cacheSize == -1) {
                mCacheSize = cacheSize;
                mCacheSizeInitialized = true;
            }
        }
    }

    public void initMemoryCache(int memoryCapacity) {
        if (mMemoryCacheInitialized == false) {
            // A non-positive capacity keeps the default of 100, yet the map is still created and
            // the flag set, so later calls can't change the capacity.
            if (memoryCapacity > 0) {
                mMemoryCapacity = memoryCapacity;
            }

            mMemoryCache = MemoryCache.createSynchronizedLRUMemoryMap(mMemoryCapacity);
            mMemoryCacheInitialized = true;
        }
    }

    public void release() {
        mDataBaseAccess.close();
    }

    protected byte[] toByteArray(Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                oos.close();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    protected Object toObject(byte[] bytes) {
        Object obj = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            // Returns null when the bytes can't be read or refer to a class that isn't available.
            obj = ois.readObject();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            try {
                ois.close();
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
