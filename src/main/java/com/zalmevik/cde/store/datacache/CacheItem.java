/*
 * Holds one cache entry: its key, the deserialized data, optional serialized bytes and path, valid
 * and clear durations in seconds, byte size, last update time, and the invalid and clearable flags
 * that are computed on read. Callers set the key, data and durations through the public setters.
 * The bytes, size, flags and timestamp have package-private setters and are filled in by the cache
 * code in this package.
 */
package com.zalmevik.cde.store.datacache;

public class CacheItem {
	private String			mKey;
	private Object 			mCacheData;
	private byte[]			mBytes;
	private String			mPath;
	
	/**
	 * The defaults are 86400 seconds (one day) valid and 172800 seconds (two days) before
	 * clearing, the same values the Default constants supply as fallbacks.
	 */
	private int				mValidDuration = 24*60*60;
	private int				mClearDuration = 2*24*60*60;
	
	private final int 		DefaultValidDuration = 24*60*60;
	private final int 		DefaultClearDuration = 2*24*60*60;
	
	/**
	 * Marks an entry that is never cleared by time; the size-eviction comparator in DBDataCache
	 * gives such an entry a rank of 0, so it is evicted last.
	 */
	protected static final int 			NoClearDurationMark = -1;
	
	private long			mSize;
	
	private boolean			mInvalid = false;
	private boolean 		mCanBeCleared = false;
	
	private long			mLastUpdate;
	
	public String getKey() {
		return mKey;
	}
	public void setKey(String key) {
		this.mKey = key;
	}
	public Object getCacheData() {
		return mCacheData;
	}
	public void setCacheData(Object cacheData) {
		this.mCacheData = cacheData;
	}
	
	byte[] getBytes() {
		return mBytes;
	}
	void setBytes(byte[] bytes) {
		this.mBytes = bytes;
	}
	String getPath() {
		return mPath;
	}
	void setPath(String path) {
		this.mPath = path;
	}
	public int getValidDuration() {
		return mValidDuration;
	}
	public void setValidDuration(int validDuration) {
		// Any negative value becomes one day, so the stored valid duration is never negative.
		if(validDuration < 0)
			validDuration = DefaultValidDuration;
		this.mValidDuration = validDuration;
	}
	public int getClearDuration() {
		return mClearDuration;
	}
	/**
	 * @param clearDuration  Value taken unit is "second"<br>
	 * 						 0 or Positive value : keep data available for clearDuration seconds.<br>
	 * 						 -1 : never to be cleared<br>
	 * 						 Negative value(except -1) : keep data available at default duration.
	 */
	public void setClearDuration(int clearDuration) {
		// Example: 3600 is stored as is, -1 is kept as the never-clear mark, and -5 becomes
		// 172800.
		if(clearDuration >= 0)
			this.mClearDuration = clearDuration;
		else if(clearDuration == NoClearDurationMark)  //-1
			this.mClearDuration = NoClearDurationMark;
		else if(clearDuration < 0)
			this.mClearDuration = DefaultClearDuration;
	}
	
	public boolean isInvalid() {
		return mInvalid;
	}
	void setInvalid(boolean invalid) {
		this.mInvalid = invalid;
	}
	public boolean isCanBeCleared() {
		return mCanBeCleared;
	}
	void setCanBeCleared(boolean isCanBeCleared) {
		this.mCanBeCleared = isCanBeCleared;
	}
	public long getLastUpdate() {
		return mLastUpdate;
	}
	/**
	 * DBDataCache.put fills this from System.currentTimeMillis(), so the value is in milliseconds,
	 * not seconds.
	 */
	void setLastUpdate(long latestDate) {
		this.mLastUpdate = latestDate;
	}
	
	long getSize() {
		return mSize;
	}

	void setSize(long size) {
		this.mSize = size;
	}
}
