/*
 * Two-level key/value cache: objects are serialized into a database table through mDataBaseAccess,
 * and deserialized items are mirrored in mMemoryCache when that cache is initialized. getInstance
 * creates a single instance lazily; before publishing it, it deletes time-expired rows and runs
 * cacheDataCheckUp. Every public operation first calls waitDatabaseInit, which pauses until
 * getInstance has marked the cache initialized. put writes only after checkAndClearBySize has made
 * room, first by deleting clearable entries and then by evicting the highest-ranked live ones.
 * release resets the static state so that the next getInstance builds a fresh instance.
 */
package com.zalmevik.cde.store.datacache;

import android.app.Application;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.hitv.logging.HiLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DBDataCache extends DataCache {

	private static volatile DBDataCache mInstance = null;
	/**
	 * isInit is set by getInstance; once allows waitDatabaseInit to call getInstance itself;
	 * initCount counts its 100 ms waits.
	 */
	private static      boolean 	isInit=false;
	private static 		int 		initCount = 0;
	private static      boolean 	once = true;
	
	private DBDataCache(Application mApplication) {
		super(mApplication);
	}
	
	/**
	 * mInstance is volatile and is assigned only after clearByTime and cacheDataCheckUp finish, so
	 * other threads never see a half-prepared instance. isInit is set on every call, including the
	 * fast path.
	 */
	public static DBDataCache getInstance(Application mApplication) {
		if (mInstance == null) {
			synchronized ("") {
				if (mInstance == null) {
					once = false;
					initCount = 0;
					DBDataCache instance = new DBDataCache(mApplication);
					instance.clearByTime();
					instance.cacheDataCheckUp();
					mInstance = instance;
				}
			}
		}
		isInit=true;
		return mInstance;
	}

	@Override
	public synchronized boolean put(CacheItem cacheItem) {
		
		waitDatabaseInit();
		
		boolean result = false;
		// Entries with a null key or null data are rejected, and put returns false.
		if(null != cacheItem.getKey() && null != cacheItem.getCacheData()){
			// The memory cache holds this new item rather than the caller's, and the durations
			// pass through the setters again, which normalizes negative values.
			CacheItem item = new CacheItem();
			item.setKey(cacheItem.getKey());
			item.setCacheData(cacheItem.getCacheData());
			item.setValidDuration(cacheItem.getValidDuration());
			item.setClearDuration(cacheItem.getClearDuration());
			
			byte[] bytes = toByteArray(item.getCacheData());
			// If serialization yields null or zero bytes, nothing is stored.
			if(null != bytes && bytes.length != 0){
				item.setSize(bytes.length);
				item.setLastUpdate(System.currentTimeMillis());
				
				if(checkAndClearBySize(cacheItem.getKey(), bytes.length)){
					if(mDataBaseAccess.insertOrUpdateDBCacheTable(item, bytes)){
						HiLog.d("CEXX_put_"+cacheItem.getKey(), "write to native cache");
						// Memory is updated only after the database write succeeds, so memory
						// never holds a key the table lacks from this path.
						if(mMemoryCacheInitialized){
							mMemoryCache.put(item.getKey(), item);
							HiLog.d("CEXX_put_"+cacheItem.getKey(), "write to memory cache");
						}
						result = true;
					}
				}
				
			}
			
		}

		return result;
	}

	@Override
	public CacheItem get(String key) {
		
		waitDatabaseInit();
		
		CacheItem result = null;
		if(null != key){
			CacheItem tempItem = null;
			if(mMemoryCacheInitialized){
				tempItem = (CacheItem) mMemoryCache.get(key);
				if(tempItem != null){
					// refresh the Invalid & CanBeCleared flags of the memory-cached item
					boolean isInValid = mDataBaseAccess.dataIsInvalid(tempItem.getValidDuration(), tempItem.getLastUpdate());
					boolean isCanBeCleared = mDataBaseAccess.dataCanBeCleared(tempItem.getClearDuration(), tempItem.getLastUpdate());
					tempItem.setInvalid(isInValid);
					tempItem.setCanBeCleared(isCanBeCleared);
					HiLog.d("CEXX_get_"+key, "retrieved data from memory cache");
				}
			
			
			}
			// On a memory miss, the row is read from the database and deserialized once, then
			// cached in memory with its bytes dropped, so later reads skip deserialization.
			if(tempItem == null){
				tempItem = mDataBaseAccess.queryDBCacheTable(key);
				
				if(null == tempItem)
					return null;
				else{
					
					byte[] bytes = tempItem.getBytes();
					if(bytes != null){
						tempItem.setCacheData(toObject(bytes));
						tempItem.setBytes(null);
						
						if(mMemoryCacheInitialized){
							mMemoryCache.put(tempItem.getKey(), tempItem);
						}
					}
					
					HiLog.d("CEXX_get_"+key, "retrieved data from native cache");
				}
			}
			// Returns a fresh item, so callers cannot change the cached item's flags or durations;
			// the data object itself is the same reference.
			result = new CacheItem();
			result.setKey(tempItem.getKey());
			result.setCacheData(tempItem.getCacheData());
			result.setValidDuration(tempItem.getValidDuration());
			result.setClearDuration(tempItem.getClearDuration());
			result.setLastUpdate(tempItem.getLastUpdate());
			result.setInvalid(tempItem.isInvalid());
			result.setCanBeCleared(tempItem.isCanBeCleared());
		}
		return result;
	}

	@Override
	public void remove(String key) {
		waitDatabaseInit();
		if(mMemoryCacheInitialized){
			mMemoryCache.remove(key);
		}
		mDataBaseAccess.deleteFromDBCacheTable(new String[]{key});
	}

	@Override
	public void clearAll() {
		waitDatabaseInit();
		if(mMemoryCacheInitialized){
			mMemoryCache.clear();
		}
		mDataBaseAccess.deleteAllFromDBCacheTable();
	}

	@Override
	public void clearByTime() {
		// The returned keys are the rows deleted from the table, and the same keys are then
		// dropped from memory.
		List<String> wouldBeClearedKeyList =
				mDataBaseAccess.deleteCanBeClearedFromDBCacheTable();
		if(mMemoryCacheInitialized && wouldBeClearedKeyList != null){
			for (String key : wouldBeClearedKeyList) {
				mMemoryCache.remove(key);
			}
		}
		HiLog.d("CEXX_clearByTime", "clear by time");
	}
	

	@Override
	protected boolean checkAndClearBySize(String key, long insertSize) {
		waitDatabaseInit();
		boolean result = false;
		HiLog.d("CEXX_checkAndClearBySize_"+key, "\\Before checkAndClear\\ total cache size : " + mCacheSize*1024);
		HiLog.d("CEXX_checkAndClearBySize_"+key, "\\Before checkAndClear\\ data size : " + insertSize);
		// A size of -1, or a size not yet initialized, means no limit, and every insert passes.
		if(mCacheSizeInitialized && mCacheSize != -1){
			
			// Example: with mCacheSize 100 the limit is 102400 bytes, and eviction below stops
			// once usage falls under 76800 bytes.
			if(insertSize > mCacheSize*1024){// a single item larger than the whole cache is rejected
				result = false;
				HiLog.d("CEXX_checkAndClearBySize_"+key, "out of cache size");
			}else{
				long usedSize = mDataBaseAccess.queryDBCacheSizeUsed(key);
				
				if(usedSize + insertSize <= mCacheSize*1024){
					result = true;
					HiLog.d("CEXX_checkAndClearBySize_"+key, "used cache size : " + usedSize);
					HiLog.d("CEXX_checkAndClearBySize_"+key, "cache size enough");
				}else{
					List<CacheItem> wouldBeClearedList = 
							mDataBaseAccess.queryDBCacheForClearBySize();
					// With no candidate list, the insert is allowed without clearing anything.
					if(null == wouldBeClearedList){
						return true;
					}else{
						ArrayList<CacheItem> wouldBeClearedKeyList = new ArrayList<CacheItem>();
						
						// collect expired items for removal and sum the size of the rest
						long usedSizeWithoutCanBeClearedList = 0l;
						for (CacheItem item : wouldBeClearedList) {
							// The row for the key being written is never counted or evicted, since
							// it will be replaced.
							if(!item.getKey().equals(key)){
								if(!item.isCanBeCleared()){
									usedSizeWithoutCanBeClearedList += item.getSize();
								}else{
									wouldBeClearedKeyList.add(item);
								}
							}
						}
						
						// Only live entries remain in this list; they are ranked for eviction
						// next.
						wouldBeClearedList.removeAll(wouldBeClearedKeyList);
						if(usedSizeWithoutCanBeClearedList + insertSize > mCacheSize*1024){
							// oldest items relative to their clear duration come first
							long watchTime = System.currentTimeMillis();
							// Ranks by age relative to clear duration, highest first. An entry
							// updated 2 h ago with a 2 h duration scores 1.0 and goes before one
							// updated 12 h ago with a 24 h duration, which scores 0.5. The unit
							// mismatch does not affect the order. A never-cleared entry scores 0
							// and goes last.
							Collections.sort(wouldBeClearedList, new Comparator<CacheItem>() {
								@Override
								public int compare(CacheItem lhs, CacheItem rhs) {
									float v1 = lhs.getClearDuration() == CacheItem.NoClearDurationMark ? 0 : (float)(watchTime - lhs.getLastUpdate()) / Math.abs(lhs.getClearDuration());
									float v2 = rhs.getClearDuration() == CacheItem.NoClearDurationMark ? 0 : (float)(watchTime - rhs.getLastUpdate()) / Math.abs(rhs.getClearDuration());
									if(v1 > v2) return -1;
									else if(v1 < v2) return 1;
									else return 0;
								}
							});
							
							int wblKeyListSize = wouldBeClearedList.size();
							
							// Entries are evicted one by one in ranked order, subtracting each
							// size, until the stop condition holds. If the list runs out first,
							// nothing is deleted, not even the expired entries, and the method
							// returns false.
							for(int i=0; i<wblKeyListSize; i++){
								CacheItem tempItem = wouldBeClearedList.get(i);
								if(tempItem.getKey().equals(key)) continue;
								usedSizeWithoutCanBeClearedList -= tempItem.getSize();
								wouldBeClearedKeyList.add(tempItem);
								HiLog.d("CEXX_checkAndClearBySize_"+key, "add valid item to wouldBeClearedList//\\"+tempItem.getKey());
								
								// stop once usage is below 75% of the cache and the new data fits
								if(usedSizeWithoutCanBeClearedList < mCacheSize*768 
										&& usedSizeWithoutCanBeClearedList + insertSize <= mCacheSize*1024){
									int dellen = wouldBeClearedKeyList.size();
									String strings[] = new String[dellen];
									for (int j = 0; j < dellen; j++) {
										strings[j] = wouldBeClearedKeyList.get(j).getKey();
									}
									
									mDataBaseAccess.deleteFromDBCacheTable(strings);
									
									if(mMemoryCacheInitialized){
										
										for (String aimKey : strings) {
											mMemoryCache.remove(aimKey);
										}
									}
									HiLog.d("CEXX_checkAndClearBySize_"+key, "\\After checkAndClear\\ total cache size : "+mCacheSize*1024);
									HiLog.d("CEXX_checkAndClearBySize_"+key, "\\After checkAndClear\\ used cache size : "+usedSizeWithoutCanBeClearedList);
									return true;
								}
							
							}
							return false;
						}else{
							HiLog.d("CEXX_checkAndClearBySize_"+key, "cache size enough after clearing canBeCleared");
							int dellen = wouldBeClearedKeyList.size();
							String strings[] = new String[dellen];
							for (int i = 0; i < dellen;) {
								strings[i] = wouldBeClearedKeyList.get(i).getKey();
								i++;
							}
							
							mDataBaseAccess.deleteFromDBCacheTable(strings);
							
							if(mMemoryCacheInitialized){
								
								for (String aimKey : strings) {
									mMemoryCache.remove(aimKey);
								}
							}
							result = true;
						}
					}
					
					
				}
			}
		}else{
			HiLog.d("CEXX_checkAndClearBySize_"+key, "cache size not limited");
			result = true;
		}
		
		return result;
	}

	@Override
	public void release() {
		// Clearing isInit and setting once to true makes the next operation wait and trigger
		// getInstance again.
		mInstance = null;
		isInit = false;
		initCount = 0;
		once = true;
		super.release();
		
	}
	
	/**
	 * Polls isInit every 100 ms, and on the first pass after a release calls getInstance itself
	 * with the application held by HiAppStore. The loop gives up after 21 sleeps, about two
	 * seconds, and lets the caller proceed anyway.
	 */
	private void waitDatabaseInit(){
		while(!isInit){
			if(once){
				getInstance(HiAppStore.mApp);
				once = false;
				HiLog.d(" DBDataCache.getInstance waitDatabaseInit");
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			initCount++;
			if(initCount > 20)
				break;
		}
	}

}
