/*
 * Keeps decoded bitmaps in a process-wide map keyed by URL, holding each one through a soft
 * reference so the garbage collector can reclaim it under memory pressure. Collected references
 * land on a shared queue. cleanCache drains that queue to drop their stale map entries before each
 * insert and on a full clear, and getImage also drops an entry whose bitmap is already gone.
 */
package com.zalmevik.hitv.cache;

import android.graphics.Bitmap;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.LRULinkedHashMap;

import java.lang.ref.ReferenceQueue;

public class ImageCache {
	private LRULinkedHashMap imageRefs;
	/**
	 * volatile is required for the double-checked locking in getInstance, so other threads see a
	 * fully built instance.
	 */
	private static volatile ImageCache cache;
	private int maxCapacity = 50;
	private ReferenceQueue referenceQueue;

	private ImageCache(int capacity) {
		this.maxCapacity = capacity;
		imageRefs = new LRULinkedHashMap(maxCapacity);
		// reference queue
		referenceQueue = new ReferenceQueue();
	}


	/**
	 * Only the first call's maxSize takes effect; later calls return the existing instance
	 * whatever the argument.
	 */
	public static ImageCache getInstance(int maxSize) {
		if (cache == null) {
			synchronized (ImageCache.class) {
				if (cache == null) {
					cache = new ImageCache(maxSize);
				}
			}
		}
		return cache;
	}

	/**
	 * Cache Image
	 * @param value
	 * @param key
	 */
	public void cacheImage(Bitmap value, String key){
		
		if(key==null || key.equals("")) return;
		if(value == null)return ;
		cleanCache();
		
		ImageRef ir = new ImageRef(this,key,value, referenceQueue);
		HiLog.i("prepare to cache:"+key+":size:"+imageRefs.size());
		imageRefs.put(key,ir);
		HiLog.i("after to cache size:"+imageRefs.size());
	}
	/**
	 * Get Image 
	 * @param url
	 * @return
	 */
	public Bitmap getImage(String url) {
		Object returnValue = null;
		
		if(url==null || url.equals("")){
			return (Bitmap)returnValue;
		}
		HiLog.i("image url is____" + url);
		ImageRef ir = (ImageRef) imageRefs.get(url);
		if (ir != null) {
			returnValue = ir.get();
			
			if (returnValue != null) {
				HiLog.i("image is not null " + url);
			} else {
				// A cleared reference leaves a dead entry; removing it makes the next lookup miss
				// cleanly so the caller can reload the image.
				imageRefs.remove(url);
				HiLog.i("image is null " + url);
			}
		}
		HiLog.i("the data to return is " + returnValue);
		HiLog.i("current data count is " + imageRefs.size());

		
		return (Bitmap)returnValue;
	}

	/**
	 * clean Cache
	 */
	private void cleanCache() {
		ImageRef ref = null;
		try {
			while ((ref = (ImageRef) referenceQueue.poll()) != null) {
				// Removes the entry only if the map still holds this same reference, so a newer
				// bitmap cached later under the same key survives.
				if (imageRefs.get(ref._key) == ref) {
					imageRefs.remove(ref._key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			HiLog.e("error on cleaning referenceQueue");
		}
	}

	/**
	 * Clean All
	 */
	public void clearCache() {
		cleanCache();
		imageRefs.clear();
		System.gc();
		System.runFinalization();
	}
	
	public void addDownloadingTask(String url) {
		
	}
	
	public void removeDownloadingTask(String url) {
	
	}
	
	public boolean validateTask(String url) {
		return false;
	}
}
