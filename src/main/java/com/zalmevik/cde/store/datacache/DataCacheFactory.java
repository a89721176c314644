/*
 * Returns the FileDataCache or DBDataCache instance for the requested cache type, then applies the
 * size and memory-capacity settings to it; a null type or a size below -1 yields null.
 */
package com.zalmevik.cde.store.datacache;

import android.app.Application;

public class DataCacheFactory {

    public enum CacheType {
        FILE_CACHE, DATABASE_CACHE
    }

    public static DataCache generateDataCache(Application application, CacheType cacheType, int cacheSize, int memoryCapacity) {
        DataCache dataCache = null;

        if (cacheType != null && cacheSize >= -1) {
            if (cacheType.equals(CacheType.FILE_CACHE)) {
                dataCache = FileDataCache.getInstance(application);
            } else if (cacheType.equals(CacheType.DATABASE_CACHE)) {
                dataCache = DBDataCache.getInstance(application);
            }

            dataCache.initCacheSize(cacheSize);
            dataCache.initMemoryCache(memoryCapacity);
        }

        return dataCache;
    }
}
