/*
 * Loads images. A bitmap comes from the memory cache when present, otherwise from the cached file
 * when it exists and is not empty, otherwise from the network, where a successful download is
 * written to that file if checkSaveStatus() allows. The bytes are then decoded, reduced by a power
 * of two toward the requested size, and put into the memory cache, an LRULinkedHashMap of the
 * given capacity that is left out when memoryCache is false.
 */
package com.zalmevik.hitv.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.LRULinkedHashMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件下载：先读本地缓存文件，没有则从网络下载，checkSaveStatus() 允许时写入缓存目录，
 * 再按目标宽高缩小解码为 Bitmap。memoryCache 为 true 时最近的 capacity 张图片保存在内存中
 */
public class HttpFileDownloader {

	private static final String TAG = "HttpFileDownloader";

	private final String storePath;
	/**
	 * Null when memory caching is off; every use checks for that.
	 */
	private final LRULinkedHashMap bitmaps;

	public HttpFileDownloader(String storePath) {
		this(storePath, 50, true);
	}

	public HttpFileDownloader(String storePath, int capacity) {
		this(storePath, capacity, true);
	}

	public HttpFileDownloader(String storePath, int capacity, boolean memoryCache) {
		this.storePath = storePath;
		this.bitmaps = memoryCache ? new LRULinkedHashMap(capacity) : null;
	}

	/**
	 * 是否把下载的文件写入缓存目录，子类按剩余空间判断
	 */
	public boolean checkSaveStatus() {
		return true;
	}

	public Bitmap downloadBinaryFile(String url, String targetDir, String fileName) {
		return downloadBinaryFile(url, targetDir, fileName, -1, -1);
	}

	public Bitmap load(Context context, String url, String targetDir, String fileName, int width, int height) {
		return downloadBinaryFile(url, targetDir, fileName, width, height);
	}

	public Bitmap loadImage(Context context, String url, String targetDir, String fileName, int width, int height) {
		return downloadBinaryFile(url, targetDir, fileName, width, height);
	}

	/**
	 * 宽高不大于 0 时按原大小解码；失败返回 null
	 */
	public Bitmap downloadBinaryFile(String url, String targetDir, String fileName, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The size is part of the key, so one URL at two sizes is cached twice: "u" at 200x100 is
		// "u#200x100", and at full size it is "u#-1x-1".
		String key = url + "#" + width + "x" + height;
		if (bitmaps != null && bitmaps.get(key) != null) {
			return (Bitmap) bitmaps.get(key);
		}
		try {
			String dir = TextUtils.isEmpty(targetDir) ? storePath : targetDir;
			// With no file name, or no directory at all, nothing is read from or written to disk.
			File file = TextUtils.isEmpty(fileName) || dir == null ? null : new File(dir, fileName);
			byte[] data;
			// A zero-length file counts as missing and is fetched again.
			if (file != null && file.isFile() && file.length() > 0) {
				data = read(new FileInputStream(file));
			} else {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(6000);
				connection.setReadTimeout(8000);
				// Any answer but 200 gives null without touching the file.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					HiLog.w(TAG, "download " + url + " response " + connection.getResponseCode());
					connection.disconnect();
					return null;
				}
				data = read(connection.getInputStream());
				connection.disconnect();
				if (file != null && checkSaveStatus()) {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					// saved stays false if the write fails, so the finally block deletes the
					// partial file before the exception reaches the outer catch, which returns
					// null.
					boolean saved = false;
					try {
						out.write(data);
						out.close();
						saved = true;
					} finally {
						try {
							out.close();
						} finally {
							if (!saved) {
								file.delete();
							}
						}
					}
				}
			}
			Bitmap bitmap = decode(data, width, height);
			if (bitmap != null && bitmaps != null) {
				bitmaps.put(key, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			HiLog.w(TAG, "download " + url + " failed: " + e);
			return null;
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when reading fails.
			in.close();
		}
	}

	private static Bitmap decode(byte[] data, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			// Doubles the sample while halving again still leaves both sides at least the target
			// size: 1920x1080 toward 400x300 stops at 2, since 1920/4 is 480 but 1080/4 is 270,
			// which gives a 960x540 bitmap.
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			// A fresh Options clears inJustDecodeBounds, which would otherwise make the second
			// decode return no bitmap.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
