/*
 * Map capped at maxCapacity entries that evicts the least recently used entry. In access order
 * each get or put moves its entry to the end, and LinkedHashMap calls removeEldestEntry after each
 * insert to drop the head. Only get and put hold the lock.
 */
package com.zalmevik.hitv.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LRULinkedHashMap extends LinkedHashMap {
	private static final long serialVersionUID = 1L;
	private final int maxCapacity;
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;

    private final Lock lock = new ReentrantLock();

	public LRULinkedHashMap(int maxCapacity) {
		super(maxCapacity, DEFAULT_LOAD_FACTOR, true);
		this.maxCapacity = maxCapacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// With maxCapacity 2, a third distinct key makes the size 3, so the eldest entry is
		// dropped.
		return size() > maxCapacity;
	}

	/**
	 * Locked because in access order even a read reorders the entries.
	 */
	@Override
	public Object get(Object key) {
		try{
			lock.lock();
			return super.get(key);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			lock.unlock();
		}
		return null;
	}

	@Override
	public Object put(Object key, Object value) {
		try{
			lock.lock();
			return super.put(key, value);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			lock.unlock();
		}
		return null;
	}
}
