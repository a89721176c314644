/*
 * Answers download-environment questions: network state, whether storage is mounted, free bytes
 * and where downloads go. Static helpers size the read buffer and the checkpoint interval from an
 * app's size. Instance methods default to external storage, reserve 30MB and cap the download
 * directory at 2GB, and each can be overridden.
 */
package com.zalmevik.hitv.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 下载环境：网络、存储空间和下载目录。子类按设备类型覆盖预留空间和存储位置
 */
public class EnvironmentService {

	/** 存储空间默认预留 30MB */
	private static final long DEFAULT_LEFT_SIZE = 30 * 1024 * 1024L;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network counts as not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读缓冲大小，随应用大小增大：1MB 以下 4KB，10MB 以下 16KB，其余 64KB
	 */
	public static int getDownloadBufferSize(long appSize) {
		if (appSize < 1024 * 1024L) {
			return 4 * 1024;
		} else if (appSize < 10 * 1024 * 1024L) {
			return 16 * 1024;
		}
		return 64 * 1024;
	}

	/**
	 * 每下载多少字节把断点写入数据库一次：应用大小的 1/20，不小于缓冲区，不大于 1MB
	 */
	public static int getDownloadSaveUnitSize(long appSize) {
		// The interval is appSize/20, bounded below by the buffer size and above by 1MB. 5MB gives
		// 256KB, 100KB gives 5KB, and 50MB gives 1MB. The result never exceeds 1MB, so the int
		// cast keeps the value.
		return (int) Math.max(getDownloadBufferSize(appSize), Math.min(appSize / 20, 1024 * 1024L));
	}

	public long getAvailableMemorySize(String path) {
		StatFs stat = new StatFs(path);
		// Available blocks times block size gives the bytes free to apps; these long getters need
		// API 18.
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public long getAvailableExternalMemorySize() {
		// 0 when external storage is not mounted.
		return externalMemoryAvailable() ? getAvailableMemorySize(Environment.getExternalStorageDirectory().getPath()) : 0;
	}

	public long getAndroidDataAvailableMemorySize() {
		return getAvailableMemorySize(Environment.getDataDirectory().getPath());
	}

	public long getAndroidDataStorageLeftSize() {
		return DEFAULT_LEFT_SIZE;
	}

	public long getMntSdcardAvailableMemorySize() {
		return getAvailableExternalMemorySize();
	}

	public long getMntSdcardStorageLeftSize() {
		return DEFAULT_LEFT_SIZE;
	}

	public String getAppDownloadPathInSdcard() {
		File sdCardDir = Environment.getExternalStorageDirectory();
		// "" when there is no external storage directory.
		return sdCardDir == null ? "" : sdCardDir.toString() + "/HitvAppStore/download";
	}

	public long getAvailableStorageSizeForAppDownload() {
		return getAvailableExternalMemorySize();
	}

	public long getAppDownloadStorageLeftSize() {
		return DEFAULT_LEFT_SIZE;
	}

	public long getAppDownloadDirMaxSize() {
		// 2048*1024 is still an int, and the L on the last factor makes the final multiply long,
		// so 2^31 bytes does not overflow.
		return 2048 * 1024 * 1024L;
	}

	public long getAppDownloadDirLeftSize() {
		return DEFAULT_LEFT_SIZE;
	}

	public boolean isDownloadToDataFiles() {
		return false;
	}

	public boolean isSmartTVDevice() {
		return false;
	}
}
