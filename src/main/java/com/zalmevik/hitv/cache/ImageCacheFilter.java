/*
 * Serves as a FileFilter during a directory listing, accepting every non-null file while summing
 * file sizes and indexing files by last-modified time.
 */
package com.zalmevik.hitv.cache;

import com.zalmevik.hitv.logging.HiLog;

import java.io.File;
import java.io.FileFilter;
import java.util.TreeMap;

public class ImageCacheFilter implements FileFilter {
	private long imageCacheSize;
	private TreeMap tm ;

	public ImageCacheFilter() {
		HiLog.i("****!!!!!!Create TreeMap!!!");
		tm = new TreeMap();
	}

	public long getImageCacheSize() {
		return imageCacheSize;
	}

	public void setImageCacheSize(long imageCacheSize) {
		this.imageCacheSize = imageCacheSize;
	}

	public TreeMap getTm() {
		return tm;
	}

	public void setTm(TreeMap tm) {
		this.tm = tm;
	}

	public boolean accept(File pathname) {
		boolean accept = false;
		if (pathname != null) {
			accept = true;
			HiLog.i("-------"+pathname.getName()+"       length:"+ pathname.length());
			this.imageCacheSize = imageCacheSize + pathname.length();
			// Because entries are keyed by timestamp, files with equal lastModified values replace
			// one another and only the last one seen stays indexed; the TreeMap keeps keys ordered
			// oldest first.
			tm.put(pathname.lastModified(), pathname);
		}
		return accept;
	}
	
	public void cleanTreeMap(){
		tm.clear();
		// After this call, accept throws until setTm supplies a new map.
		this.tm = null;
	}
}
