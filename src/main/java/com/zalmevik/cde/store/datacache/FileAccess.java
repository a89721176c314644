/*
 * Stores cache payloads as Java-serialized files, one per key named key + ".data", in a
 * "CacheData" folder under the app's cache directory, and reads them back by path. A single lazily
 * built instance owns that folder and creates it when it is first constructed. A write returns the
 * file's path, or null on failure, for the caller to store. A read takes that path again.
 * cacheFileCheckUp reconciles the folder with a list of records, while clear and clearAll delete
 * chosen paths or the folder's whole contents.
 */
package com.zalmevik.cde.store.datacache;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

class FileAccess {
	private final String mCacheDirName = "CacheData";
	private final File mCacheDirFile;
	private static volatile FileAccess mInstance;

	private FileAccess(Application context) {
		mCacheDirFile = new File((context.getCacheDir().getPath() + "/" + mCacheDirName));
		if (!mCacheDirFile.exists()) {
			mCacheDirFile.mkdirs();
		}
	}

	/**
	 * Double-checked locking on the volatile field publishes one fully built instance. Once it
	 * exists, the context passed to later calls is ignored.
	 */
	public static FileAccess getInstance(Application context) {
		if (mInstance == null) {
			synchronized ("") {
				if (mInstance == null) {
					mInstance = new FileAccess(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * Example: key "news" is written to <cacheDir>/CacheData/news.data and that path is returned.
	 * Null comes back for a null item, null data or a failed write.
	 */
	public String writeDataToFile(CacheItem item) {
		if (item != null && item.getCacheData() != null) {
			return object2File(item.getCacheData(), item.getKey() + ".data");
		} else {
			return null;
		}
	}

	public Object readDataFromFile(String filePath) {
		if (filePath == null) {
			return null;
		}

		return file2Object(filePath);
	}

	/**
	 * FileOutputStream truncates an existing file, so a second write for the same key replaces the
	 * old payload. Data that is not Serializable makes writeObject throw, which is caught and
	 * turned into null.
	 */
	private String object2File(Object obj, final String fileName) {
		String filePath = mCacheDirFile.getPath() + "/" + fileName;

		File f = new File(filePath);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return filePath;
	}

	/**
	 * Files and records are matched by exact path string, so a record's path must be built the way
	 * object2File builds it. Returns null for a null list. If listing fails, every record counts
	 * as missing.
	 */
	public List cacheFileCheckUp(List<CacheItem> list) {
		List<CacheItem> updateList = null;
		if (list != null) {

			updateList = new ArrayList<CacheItem>();
			File[] files = mCacheDirFile.listFiles();
			if (files == null) {
				updateList.addAll(list);
			} else {
				for (File file : files) {
					boolean existInDB = false;
					for (CacheItem item : list) {
						if (file.getPath().equals((item.getPath()))) {
							existInDB = true;
							break;
						}
					}
					// A file that no record points to is an orphan and is deleted.
					if (!existInDB) {
						file.delete();
					}
				}

				for (CacheItem item : list) {
					boolean existFile = false;
					for (File file : files) {
						if (file.getPath().equals((item.getPath()))) {
							existFile = true;
							break;
						}
					}
					// Records whose file is gone are returned so the caller can drop them.
					if (!existFile) {
						updateList.add(item);
					}
				}
			}
		}
		return updateList;
	}

	/**
	 * Returns null when the file is missing or cannot be deserialized, for example when its class
	 * cannot be found.
	 */
	private Object file2Object(String filePath) {
		Object o = null;

		File file = new File(filePath);
		if (file.exists()) {
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(filePath);
				ois = new ObjectInputStream(fis);
				o = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (ois != null) {
						ois.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return o;
	}

	public void clear(List<String> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (String filePath : list) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Only the folder's contents are removed, so later writes still have a directory to go into.
	 */
	public void clearAll() {
		File[] files = mCacheDirFile.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file);
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * Children are deleted depth-first before the directory itself, because File.delete fails on a
	 * non-empty directory.
	 */
	private void deleteDir(File dirFile) {
		if (dirFile != null && dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isDirectory()) {
						deleteDir(file);
					} else {
						file.delete();
					}
				}
			}
			dirFile.delete();
		}
	}
}
