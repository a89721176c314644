/*
 * Soft reference to a cached bitmap that carries its cache key, so a reference taken from the
 * queue can be matched back to its map entry.
 */
package com.zalmevik.hitv.cache;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class ImageRef extends SoftReference {
	public String _key = "";
	final ImageCache imageCache;
	public ImageRef(ImageCache imageCache, String key, Bitmap bitmapObj ,ReferenceQueue q) {
		super(bitmapObj, q);
		this.imageCache = imageCache;
		this._key = key;
	}
}
