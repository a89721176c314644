/*
 * Provides a size-bounded LRU map in access order: after each insert, the least recently used
 * entry is dropped once size passes capacity. Callers get it wrapped in a synchronized map.
 */
package com.zalmevik.cde.store.datacache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class MemoryCache extends LinkedHashMap
{
	private static final long serialVersionUID = 420564736971437518L;
	private static final float DEFAULT_LOAD_FACTOR = 1.0f;
	private int mCapacity;

	private MemoryCache(int capacity)
	{
		super(capacity + 3, DEFAULT_LOAD_FACTOR, true);
		mCapacity = capacity;
	}

	@SuppressWarnings("rawtypes")
	public static Map createSynchronizedLRUMemoryMap(int capacity)
	{
		return Collections.synchronizedMap(new MemoryCache(capacity));
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		return size() > mCapacity;
	}
}
