/*
 * Implements DataCache over three layers: serialized files through mFileAccess, a database table
 * through mDataBaseAccess holding each key's path, size, durations and update time, and an
 * optional in-memory map used only when mMemoryCacheInitialized. put checks the size budget,
 * writes the file, then the row, then the memory entry. Any failure calls remove to undo it. get
 * tries memory first and falls back to the row plus its file. Cleanup methods delete rows and
 * files together and evict the matching memory entries.
 */
package com.zalmevik.cde.store.datacache;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FileDataCache extends DataCache {
	private static volatile FileDataCache mInstance;

	private FileDataCache(Application context) {
		super(context);
	}

	public static FileDataCache getInstance(Application context) {
		if (mInstance == null) {
			synchronized ("") {
				if (mInstance == null) {
					mInstance = new FileDataCache(context);
				}
			}
		}
		return mInstance;
	}

	@Override
	public synchronized boolean put(CacheItem cacheItem) {
		if (cacheItem.getKey() == null || cacheItem.getCacheData() == null) {
			return false;
		}

		CacheItem item = new CacheItem();
		item.setKey(cacheItem.getKey());
		item.setCacheData(cacheItem.getCacheData());
		item.setValidDuration(cacheItem.getValidDuration());
		item.setClearDuration(cacheItem.getClearDuration());

		int size;
		byte[] data = toByteArray(item.getCacheData());
		// Size is the byte length that toByteArray gives. Null or empty output rejects the put.
		if (data != null && (size = data.length) != 0) {
			item.setSize(size);
		} else {
			return false;
		}

		item.setLastUpdate(System.currentTimeMillis());

		// When there is no room, the existing entry for this key is dropped as well, so no older
		// value survives the failed put.
		if (!checkAndClearBySize(cacheItem.getKey(), size)) {
			remove(cacheItem.getKey());
			return false;
		}

		String path = mFileAccess.writeDataToFile(item);
		// The row is written only after the file exists. If either step fails, remove deletes
		// whatever was created.
		if (path != null && mDataBaseAccess.insertOrUpdateFileCacheTable(item, path)) {
			if (mMemoryCacheInitialized) {
				mMemoryCache.put(item.getKey(), item);
			}
			return true;
		} else {
			remove(cacheItem.getKey());
			return false;
		}
	}

	@Override
	public CacheItem get(String key) {
		if (key == null) {
			return null;
		}

		CacheItem item = null;
		// On a memory hit the invalid and clearable flags are recomputed from the durations and
		// lastUpdate, because the stored flags age with time.
		if (mMemoryCacheInitialized) {
			item = (CacheItem) mMemoryCache.get(key);
			if (item != null) {
				item.setInvalid(mDataBaseAccess.dataIsInvalid(item.getValidDuration(), item.getLastUpdate()));
				item.setCanBeCleared(mDataBaseAccess.dataCanBeCleared(item.getClearDuration(), item.getLastUpdate()));
			}
		}
		if (item == null) {
			item = mDataBaseAccess.queryFileCacheTable(key);
			if (item == null) {
				return null;
			}
			// If the file cannot be read, the item is still returned and cached, with null data.
			if (item.getPath() != null) {
				Object data = mFileAccess.readDataFromFile(item.getPath());
				item.setCacheData(data);
				if (mMemoryCacheInitialized) {
					mMemoryCache.put(item.getKey(), item);
				}
			}
		}
		// A fresh copy is returned, so changes by the caller do not touch the cached item. Size
		// and path are not copied.
		CacheItem cacheItem = new CacheItem();
		cacheItem.setKey(item.getKey());
		cacheItem.setCacheData(item.getCacheData());
		cacheItem.setValidDuration(item.getValidDuration());
		cacheItem.setClearDuration(item.getClearDuration());
		cacheItem.setLastUpdate(item.getLastUpdate());
		cacheItem.setInvalid(item.isInvalid());
		cacheItem.setCanBeCleared(item.isCanBeCleared());

		return cacheItem;
	}

	@Override
	public void remove(String key) {
		if (key != null) {
			if (mMemoryCacheInitialized) {
				mMemoryCache.remove(key);
			}
			// The row must be read before it is deleted, since it holds the file's path.
			CacheItem item = mDataBaseAccess.queryFileCacheTable(key);
			if (item != null) {
				List<String> list = new ArrayList<String>();
				list.add(item.getPath());
				mFileAccess.clear(list);
			}
			mDataBaseAccess.deleteFromFileCacheTable(new String[] { key });
		}
	}

	@Override
	public void clearAll() {
		if (mMemoryCacheInitialized) {
			mMemoryCache.clear();
		}
		mDataBaseAccess.deleteAllFromFileCacheTable();
		mFileAccess.clearAll();
	}

	@Override
	public void clearByTime() {
		// The database call removes the expired rows and reports their paths under "list_path" and
		// their keys under "list_key".
		Map map = mDataBaseAccess.deleteCanBeClearedFromFileCacheTable();
		mFileAccess.clear((List<String>) map.get("list_path"));
		List<String> keyList = (List<String>) map.get("list_key");
		if (mMemoryCacheInitialized && keyList != null) {
			for (String key : keyList) {
				mMemoryCache.remove(key);
			}
		}
	}

	@Override
	public synchronized void cacheDataCheckUp() {
		List<CacheItem> list = mDataBaseAccess.queryFileCacheForCheckUp();
		if (list != null) {
			List<CacheItem> updateList = mFileAccess.cacheFileCheckUp(list);
			if (updateList != null) {
				String[] keys = new String[updateList.size()];
				for (int i = 0; i < keys.length; ++i) {
					keys[i] = updateList.get(i).getKey();
				}
				mDataBaseAccess.deleteFromFileCacheTable(keys);
			}
		}
	}

	@Override
	protected boolean checkAndClearBySize(String key, final long bytes) {
		// mCacheSize is in kilobytes. A value of -1, or no configured size, means unlimited.
		if (!mCacheSizeInitialized || mCacheSize == -1) {
			return true;
		}

		if (bytes > mCacheSize * 1024) {
			return false;
		}

		if (mDataBaseAccess.queryFileCacheSizeUsed(key) + bytes <= mCacheSize * 1024) {
			return true;
		}

		// When the new data does not fit, entries are split: clearable ones go into tmpList and
		// the sizes of the rest are summed. The key's own entry is skipped because it is about to
		// be replaced.
		List<CacheItem> canBeClearList = mDataBaseAccess.queryFileCacheForClearBySize();
		if (canBeClearList == null) {
			return true;
		}

		List<CacheItem> tmpList = new ArrayList<CacheItem>();
		long unclearableSize = 0;
		for (CacheItem item : canBeClearList) {
			if (item.getKey().equals(key)) {
				continue;
			}
			if (!item.isCanBeCleared()) {
				unclearableSize += item.getSize();
			} else {
				tmpList.add(item);
			}
		}
		// After this, canBeClearList holds only the entries that cannot be cleared yet.
		canBeClearList.removeAll(tmpList);
		if ((unclearableSize + bytes) > mCacheSize * 1024) {
			final long currentTime = System.currentTimeMillis();
			// Sorted by age divided by clear duration, largest first. Example: 90s old with a 100s
			// duration gives 0.9, which comes before 50s old with 100s (0.5). A zero duration
			// gives Infinity and sorts first.
			Collections.sort(canBeClearList, new Comparator<CacheItem>() {
				@Override
				public int compare(CacheItem obj1, CacheItem obj2) {
					float coe1 = ((float) (currentTime - obj1.getLastUpdate())) / ((float) Math.abs(obj1.getClearDuration()));
					float coe2 = ((float) (currentTime - obj2.getLastUpdate())) / ((float) Math.abs(obj2.getClearDuration()));
					if (coe1 > coe2) {
						return -1;
					} else if (coe1 < coe2) {
						return 1;
					} else {
						return 0;
					}
				}
			});

			for (int i = 0, len = canBeClearList.size(); i < len; ++i) {
				CacheItem item = canBeClearList.get(i);
				if (item.getKey().equals(key)) {
					continue;
				}
				unclearableSize -= item.getSize();
				tmpList.add(item);
				// Eviction stops once usage drops below 75% of the limit and the new data fits.
				// Example with mCacheSize 100: 90000 bytes in use with 20000 incoming. Dropping
				// 10000 leaves 80000, which is not below 76800. Dropping another 5000 leaves
				// 75000, and 95000 is within 102400. tmpList already holds every clearable entry,
				// so those are deleted too.
				if (unclearableSize < (mCacheSize * 768) && (unclearableSize + bytes) <= (mCacheSize * 1024)) {
					String[] keys = new String[tmpList.size()];
					List<String> list = new ArrayList<String>();
					for (int j = 0; j < keys.length; ++j) {
						CacheItem clearedItem = tmpList.get(j);
						keys[j] = clearedItem.getKey();
						list.add(clearedItem.getPath());
					}
					mDataBaseAccess.deleteFromFileCacheTable(keys);
					mFileAccess.clear(list);
					if (mMemoryCacheInitialized) {
						for (String k : keys) {
							mMemoryCache.remove(k);
						}
					}
					return true;
				}
			}
			return false;
		} else {
			String[] keys = new String[tmpList.size()];
			List<String> list = new ArrayList<String>();
			for (int j = 0; j < keys.length; ++j) {
				CacheItem clearedItem = tmpList.get(j);
				keys[j] = clearedItem.getKey();
				list.add(clearedItem.getPath());
			}
			mDataBaseAccess.deleteFromFileCacheTable(keys);
			mFileAccess.clear(list);
			if (mMemoryCacheInitialized) {
				for (String k : keys) {
					mMemoryCache.remove(k);
				}
			}
			return true;
		}
	}

	@Override
	public void release() {
		mInstance = null;
		super.release();
	}
}
