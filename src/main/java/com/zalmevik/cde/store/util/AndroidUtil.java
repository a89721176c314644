/*
 * Static helpers for an Android app store client. They cover where downloads and image caches are
 * stored, cleanup of those directories, listing installed apps and finding which have newer server
 * versions, device identifiers, text wrapping, bitmap drawing and routing of partner broadcasts.
 * Every storage helper goes through getDeviceStorageMode, which picks external storage (mode 1) or
 * internal storage (mode 3) from the device type and the current free space, and it is
 * re-evaluated on each call. Upgrade detection runs getAllAppList, then getLocalAppList and
 * getLocalAppInfoUpgrade, then getUpdateList, which asks AppStoreServiceHandler for server
 * versions and compares them with toCompareIfHasNewVersion. Shared state lives in HiAppStore
 * static fields (context, mApp, presetAppsMap, thirdPartnerStruct, runningTaskInfo), which these
 * methods read or write.
 */
package com.zalmevik.cde.store.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.R;
import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.bean.ThirdPartnerStruct;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.cache.ImageCacheFilter;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.Partner;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.DownloadThreadPool;
import com.zalmevik.hitv.util.FileDeleteThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class AndroidUtil {
	/**
	 * Tag that print passes to HiLog; getUpdateList also uses it directly in one HiLog.d call.
	 */
	private static String TAG = "AndroidUtil";
	/**
	 * Returned by getUsedSize when there is no directory path to measure, so size callers get -1
	 * instead of a byte count.
	 */
	public static final int ERROR = -1;
	/**
	 * Device-type code compared by getDeviceStorageMode and the cache and download size methods,
	 * alongside the literal codes "002", "003" and "006".
	 */
	private static String DEVICE_SMARTPHONE = "007";

	private static String code = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";

	/**
	 * Private constructor: the class is only used through its static members.
	 */
	private AndroidUtil() {
	}

	/**
	 * 获取下载缓冲区大小
	 * 
	 * @param apSize
	 * @return
	 */
	public static int getDownloadBufferSize(long apSize) {
		int bufSize = 8192;
		return bufSize;
	}

	/**
	 * 随机读写文件的缓冲区大小
	 * 
	 * @return
	 */
	public static int getRandomAccessFileBufferSize() {
		int bufSize = 8192;
		return bufSize;
	}

	/**
	 * 下载文件本地保存大小
	 * 
	 * @param apSize
	 * @return
	 */
	public static int getDownloadSaveUnitSize(long apSize) {
		// Tiers with inclusive upper bounds: exactly 10 MB still gets 200 KB. A 30 MB package
		// (31,457,280 bytes) is over 25 MB but within 60 MB, so it gets a 1 MB unit. Every product
		// here fits in an int.
		int bufSize = 200 * 1024;
		if (apSize <= 10 * 1024 * 1024) {
			bufSize = 200 * 1024;
		} else if (apSize <= 25 * 1024 * 1024) {
			bufSize = 500 * 1024;
		} else if (apSize <= 60 * 1024 * 1024) {
			bufSize = 1024 * 1024;
		} else {
			bufSize = 1536 * 1024;
		}
		return bufSize;
	}

	/**
	 * 根据mac获取deviceType
	 * 
	 * @param macAddr
	 * @return
	 */
	public static String getDeviceType(String macAddr) {
		String type = "";
		if (null == macAddr || macAddr.equals("")) {
			// 默认类型001
			return "001";
		}
		// Only a 24-character value is parsed, and the characters at indexes 3 to 5 become the
		// type, so "abc006..." gives "006". Any other length falls back to "001", the same result
		// as a null or empty input.
		if (macAddr.length() == 24) {
			type = macAddr.substring(3, 6);
		} else {
			// 默认类型001
			type = "001";
		}
		return type;
	}

	/**
	 * 获取设备存储模式：外部SD卡优先==>1; 内部存储优先==>3
	 * 
	 * @param deviceType
	 * @return
	 */
	public static int getDeviceStorageMode(String deviceType) {
		// Starts at internal mode 3. "006" and DEVICE_SMARTPHONE switch to external mode 1, and
		// every other code, "002" and "003" included, keeps 3. deviceType must be non-null because
		// equals is called on it.
		int defaultMode = 3;
		if (deviceType.equals("006")) {
			defaultMode = 1;
		} else if (deviceType.equals(DEVICE_SMARTPHONE)) {
			defaultMode = 1;
		} else if (deviceType.equals("003")) {
			defaultMode = 3;
		} else if (deviceType.equals("002")) {
			defaultMode = 3;
		} else {
			defaultMode = 3;
		}

		// 如果无SD卡
		boolean extMemStatus = externalMemoryAvailable();
		// A type that prefers external storage falls back to internal when external storage is not
		// mounted. Mode 1 is therefore only returned while external storage was mounted at the
		// moment of the check.
		if (!extMemStatus && defaultMode == 1) {
			defaultMode = 3;

		}

		// 内部存储剩余空间不足30MB且有SD卡时，使用外部SD卡
		if (defaultMode == 3) {
			if (externalMemoryAvailable()) {
				if (getAvailableInternalMemorySize() < 30 * 1024 * 1024) {
					print("=================== data file is not avaiable & use external SD ");
					defaultMode = 1;
				}
			}
		}

		print( "******getDeviceStorageMode:" + defaultMode + " deviceType:" + deviceType);
		return defaultMode;
	}

	/**
	 * 空间是否可用
	 * 
	 * @return
	 */
	public static boolean isStorageAvailable() {
		boolean isAvailable = false;
		// Mode 3 counts as available with no space check; mode 1 reads the mount state again.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			isAvailable = externalMemoryAvailable();
			break;
		case 3:
			isAvailable = true;
			break;
		}
		return isAvailable;
	}

	/**
	 * 是否存放在data/data/../files目录
	 * @return
	 */
	public static boolean isDownloadToDataFiles() {
		boolean isTrue = false;
		// True exactly in mode 3, the mode in which getAppDownloadPath returns the app's own files
		// directory.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			break;
		case 3:
			isTrue = true;
			break;
		}
		return isTrue;		
	}
	
	/**
	 * 下载应用所在的路径 /HitvAppStore/download
	 * 
	 * @return
	 */
	public static String getAppDownloadPath() {
		String savepath = "";

		// An empty string is returned when the chosen base directory is null or missing, and
		// getUsedSize turns that into ERROR. In mode 1 only the storage root is checked, not the
		// HitvAppStore/download subfolder.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			File sdCardDir = Environment.getExternalStorageDirectory();
			if (sdCardDir != null && sdCardDir.exists()) {
				savepath = sdCardDir.toString() + "/HitvAppStore/download";
			}

			break;
		case 3:

			// Relies on HiAppStore.context having been set before this is called.
			File dataDir = HiAppStore.context.getFilesDir();
			if (dataDir != null && dataDir.exists()) {
				savepath = dataDir.toString();
			}
			break;
		}
		return savepath;

	}

	/**
	 * 广告缓存位置 /HitvAppStore/startupImage
	 * 
	 * @return
	 */
	public static String getADPicCachePath() {
		String savepath = "";

		// Unlike getAppDownloadPath, the internal branch builds the path under
		// CDEConst.STORAGE_DATAPACKAGE_PATH without checking that it exists.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			File sdCardDir = Environment.getExternalStorageDirectory();
			if (sdCardDir != null && sdCardDir.exists()) {
				savepath = sdCardDir.toString() + "/HitvAppStore/startupImage";
			}
			break;
		case 3:

			savepath = CDEConst.STORAGE_DATAPACKAGE_PATH
					+ "/HitvAppStore/startupImage";
			break;
		default:
			savepath = CDEConst.STORAGE_DATAPACKAGE_PATH
					+ "/HitvAppStore/startupImage";
			break;
		}

		return savepath;
	}

	/**
	 * 图片缓存位置 /HitvAppStore/images
	 * 
	 * @return
	 */
	public static String getPicCachePath() {
		String savepath = "";

		// Follows the same branches as getADPicCachePath with the images subfolder. clearCachePic
		// and getDownloadedPicCacheSize both measure this path.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			File sdCardDir = Environment.getExternalStorageDirectory();
			if (sdCardDir != null && sdCardDir.exists()) {
				savepath = sdCardDir.toString() + "/HitvAppStore/images";
			}

			break;
		case 3:

			savepath = CDEConst.STORAGE_DATAPACKAGE_PATH
					+ "/HitvAppStore/images";
			break;
		default:
			savepath = CDEConst.STORAGE_DATAPACKAGE_PATH
					+ "/HitvAppStore/images";
			break;
		}

		return savepath;
	}

	/**
	 * 下载目录最大容量 deviceType 设备类型
	 */
	public static long getAppDownloadDirMaxSize(String deviceType) {
		// 默认大小
		long maxSize = 2048 * 1024 * 1024L;
		// 2048 * 1024 is evaluated as an int (2,097,152), and the final 1024L makes the last
		// multiply a long, giving 2,147,483,648 bytes (2 GiB). With all-int operands this would
		// overflow. Every branch yields the same value.
		if (deviceType.equals("006")) {
			maxSize = 2048 * 1024 * 1024L;
		} else if (deviceType.equals(DEVICE_SMARTPHONE)) {
			maxSize = 2048 * 1024 * 1024L;
		} else if (deviceType.equals("003")) {
			maxSize = 2048 * 1024 * 1024L;
		} else if (deviceType.equals("002")) {
			maxSize = 2048 * 1024 * 1024L;
		} else {
			maxSize = 2048 * 1024 * 1024L;
		}
		return maxSize;
	}

	/**
	 * 图片缓存目录最大容量 deviceType 设备类型
	 */
	public static long getPicCacheDirMaxSize(String deviceType) {
		// 默认大小
		long maxSize = 60 * 1024 * 1024L;
		// DEVICE_SMARTPHONE gets 80 MB (83,886,080 bytes) and other codes 60 MB. clearCachePic
		// subtracts the cache's used size from this cap to get its free room.
		if (deviceType.equals("006")) {
			maxSize = 60 * 1024 * 1024L;
		} else if (deviceType.equals(DEVICE_SMARTPHONE)) {
			maxSize = 80 * 1024 * 1024L;
		} else if (deviceType.equals("003")) {
			maxSize = 60 * 1024 * 1024L;
		} else if (deviceType.equals("002")) {
			maxSize = 60 * 1024 * 1024L;
		} else {
			maxSize = 60 * 1024 * 1024L;
		}
		return maxSize;
	}

	/**
	 * 页面缓存图片保留后剩余大小 deviceType 设备类型
	 */
	public static long getPicCacheDirLeftSize(String deviceType) {
		// 默认大小
		long maxSize = 10 * 1024 * 1024L;
		// Every branch yields 10 MB. clearCachePic starts deleting once the cache's free room is
		// at or below this amount.
		if (deviceType.equals("006")) {
			maxSize = 10 * 1024 * 1024L;
		} else if (deviceType.equals(DEVICE_SMARTPHONE)) {
			maxSize = 10 * 1024 * 1024L;
		} else if (deviceType.equals("003")) {
			maxSize = 10 * 1024 * 1024L;
		} else if (deviceType.equals("002")) {
			maxSize = 10 * 1024 * 1024L;
		} else {
			maxSize = 10 * 1024 * 1024L;
		}
		return maxSize;
	}

	/**
	 * 页面缓存图片超过空间时需删除的文件大小 deviceType 设备类型
	 */
	public static long getPicCacheClearSize(String deviceType) {
		// 默认大小
		long maxSize = 10 * 1024 * 1024L;
		// Extra bytes clearCachePic deletes beyond the shortfall: 15 MB for "006" and
		// DEVICE_SMARTPHONE, 8 MB for "003", 2 MB for "002", and 10 MB for anything else.
		if (deviceType.equals("006")) {
			maxSize = 15 * 1024 * 1024L;
		} else if (deviceType.equals(DEVICE_SMARTPHONE)) {
			maxSize = 15 * 1024 * 1024L;
		} else if (deviceType.equals("003")) {
			maxSize = 8 * 1024 * 1024L;
		} else if (deviceType.equals("002")) {
			maxSize = 2 * 1024 * 1024L;
		} else {
			maxSize = 10 * 1024 * 1024L;
		}
		return maxSize;
	}

	/*** 获取手机内部剩余存储空间 ***/
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// blockSize is held as a long, so the product is computed in 64 bits. For example,
		// 1,000,000 free blocks of 4096 bytes is 4,096,000,000 bytes, which would not fit in an
		// int.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/*** 获取内部存储空间总大小 ***/
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getBlockCount();
		return availableBlocks * blockSize;
	}

	/** 获取存储空间大小 */
	public static long getAvailableMemorySize(String pathUrl) {
		// StatFs reports on the filesystem that contains pathUrl, so the path must exist on a
		// mounted filesystem.
		StatFs stat = new StatFs(pathUrl);
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/*** 检测外置sd卡是否可用 ***/
	public static boolean externalMemoryAvailable() {
		// Only MEDIA_MOUNTED counts. A read-only mount is a different state, so it is reported as
		// unavailable.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/*** 获取外部存储剩余空间大小 ***/
	public static long getAvailableExternalMemorySize() {
		// Returns 0 when storage is not mounted, so a caller sees the same value for "no storage"
		// and "storage full".
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			return 0;
		}
	}

	/*** 获取外置存储空间总大小 ***/
	public static long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getBlockCount();
			return availableBlocks * blockSize;
		} else {
			return 0;
		}
	}

	/**
	 * 获取下载应用的可用空间
	 * 
	 * @return
	 */
	public static long getAvailableStorageSizeForAppDownload() {
		long sizeTemp = 0;

		// Mode 1 measures external free space and mode 3 the filesystem holding /data/data/,
		// following the same choice that getAppDownloadPath uses for the location.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			sizeTemp = getAvailableExternalMemorySize();
			break;
		case 3:
			sizeTemp = getAvailableMemorySize("/data/data/");
			break;
		}
		return sizeTemp;
	}

	/**
	 * 获取图片缓存的可用空间
	 * 
	 * @return
	 */
	public static long getAvailableStorageSizeForPicCache() {
		long sizeTemp = 0;

		// Same measurement as for downloads. Images and downloads share one free-space figure when
		// they sit on the same storage.
		switch (getDeviceStorageMode(CDEConst.DEVICETYPE)) {
		case 1:
			sizeTemp = getAvailableExternalMemorySize();
			break;
		case 3:
			sizeTemp = getAvailableMemorySize("/data/data/");
			break;
		}

		return sizeTemp;
	}

	/**
	 * 获取已下载的应用占用空间
	 * 
	 * @return
	 */
	public static long getDownloadedAppSize() {
		// Gives ERROR (-1) when getAppDownloadPath returned an empty path; otherwise the total
		// from FileUtil.getFileSizeInDir.
		String path = getAppDownloadPath();
		return getUsedSize(path);
	}

	/**
	 * 获取缓存图片占用的空间
	 * 
	 * @return
	 */
	public static long getDownloadedPicCacheSize() {
		String path = getPicCachePath();
		return getUsedSize(path);
	}

	/**
	 * 获取占用空间
	 * 
	 * @param path
	 * @return
	 */
	private static long getUsedSize(String path) {
		// A null or empty path yields ERROR without touching the filesystem.
		long size = ERROR;
		if (null == path || path.equals(""))
			return size;

		size = FileUtil.getFileSizeInDir(new File(path));

		return size;
	}

	/********
	 * 将内存换算为KB、MB，并格式化 ,格式化过程可能导致失真
	 * 
	 * @param size
	 * @return
	 */
	public static String formatSize(long size) {
		// Divides with truncation at most twice, so the largest unit is MB. 1,500 bytes gives
		// "1KB", and 2,147,483,648 bytes becomes 2,097,152 KB, then 2,048 MB, shown as "2,048MB".
		String suffix = null;
		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
			}
		}
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
		// Commas are inserted from the rightmost group leftwards, so earlier insertion points stay
		// valid: "2048" gets a comma at offset 1 and becomes "2,048".
		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}
		if (null != suffix) {
			resultBuffer.append(suffix);
		}
		return resultBuffer.toString();
	}

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// False when there is no active network (info is null). The check uses isAvailable rather
		// than isConnected.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 通过应用商城code编码取应用商城名称
	 * 
	 * @param storeList
	 * @param storeCode
	 * @return
	 */
	public static String getStoreNameByCode(ArrayList storeList, long storeCode) {
		// A null list or code 0 gives "". Elements are cast to Partner, the first whose partner id
		// equals storeCode wins, and no match gives "".
		if (null == storeList || storeCode == 0) {
			return "";
		}
		Partner comInfo;
		Iterator it = storeList.iterator();
		while (it.hasNext()) {
			comInfo = (Partner) it.next();
			if (comInfo.getPartnerId() == storeCode) {
				return comInfo.getPartnerName();
			}
		}
		return "";
	}

	/**
	 * 打印信息
	 * 
	 * @param info
	 */
	private static void print(String info) {
		// Every log line from this class's helpers goes out at info level under TAG.
		HiLog.i(TAG, info, 1);
	}

	/**
	 * 解析系统的Build类中的版本号，但固定返回"2.3"
	 * 
	 * @return
	 */
	private static String getOsVersion() {
		String version = Build.VERSION.RELEASE;
		if (version != null && !version.equals("")) {
			int index = version.indexOf(".");
			if (index > 0) {
				String masterVersion = version.substring(0, index);
				String subVersion = version.substring(index + 1);
				if (subVersion != null && !subVersion.equals("")) {
					String detailVersion = masterVersion + "." + subVersion.substring(0, 1);
				}
			}
		}
		return "2.3";
	}

	/**
	 * Joins language and country with "_", e.g. "zh_CN". With no country it still ends in "_",
	 * e.g. "en_".
	 */
	public static String getLocaleLanguageStr() {

		Locale curLocale = Locale.getDefault();
		return curLocale.getLanguage() + "_" + curLocale.getCountry();
	}

	/**
	 * local language code
	 * 
	 * @return
	 */
	public static String getLocaleLanguage() {
		// Maps the locale to a code string: exactly "zh_CN" gives "0", exactly "zh_TW" gives "8",
		// any English language gives "1", and everything else gives "0".
		String retValue = null;
		String local = getLocaleLanguageStr();

		if (null != local) {

			// getLocaleLanguageStr always includes "_", so indexOf never returns -1 here and the
			// language part is the text before it.
			String language = local.substring(0, local.indexOf("_"));

			final String simplifiedChiness = Locale.SIMPLIFIED_CHINESE
					.toString();
			if (local.equalsIgnoreCase(simplifiedChiness)) {
				retValue = "0";
				return retValue;
			}
			final String traditionalChiness = Locale.TRADITIONAL_CHINESE
					.toString();

			if (local.equalsIgnoreCase(traditionalChiness)) {
				retValue = "8";
				return retValue;
			}

			if (language.equalsIgnoreCase(Locale.ENGLISH.toString())) {
				retValue = "1";
				return retValue;
			}

		}

		retValue = "0";
		return retValue;
	}

	/**
	 * 获取设备时区,默认北京东八区
	 * 
	 * @return
	 */
	public static String getCurrentTimeZone() {
		// Reads the persist.sys.timezone system property directly and falls back to
		// "Asia/Shanghai" when it is empty.
		String tempTimezone = SystemProperties.get("persist.sys.timezone");

		if (null == tempTimezone || tempTimezone.length() == 0) {
			tempTimezone = "Asia/Shanghai";
		}
		// TimeZone.getTimeZone returns GMT for an unrecognised ID, giving "0". The raw offset
		// ignores daylight saving.
		TimeZone curZone = TimeZone.getTimeZone(tempTimezone);
		int tempOffset = curZone.getRawOffset();
		String currentTimeZone = "";
		try {
			// Integer division truncates to whole hours: +5:30 (19,800,000 ms) gives "5" and -3:30
			// gives "-3".
			currentTimeZone = String.valueOf(tempOffset / (60 * 60 * 1000));

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (null == currentTimeZone || currentTimeZone.equals("")) {
			currentTimeZone = "8"; // 默认东八区
		}

		return currentTimeZone;
	}

	/**
	 * 执行清理图片文件功能
	 */
	public static void clearCachePic() {
		// 若当前图片缓存目录的剩余容量不足，则对其进行清理作业
		try {
			// The cache path follows the current storage mode, so cleanup acts on whichever images
			// directory that mode selects.
			File tmpdir = new File(AndroidUtil.getPicCachePath());
			if (tmpdir.exists()) {
				// The array returned by listFiles is ignored. The filter is called for each entry,
				// and afterwards it supplies the total size through getImageCacheSize and the
				// files keyed by Long through getTm.
				ImageCacheFilter fileFilter = new ImageCacheFilter();
				tmpdir.listFiles(fileFilter);

				HiLog.println("------ImageCacheSize:"
						+ fileFilter.getImageCacheSize());

				long tmpSize = AndroidUtil.getPicCacheDirMaxSize(CDEConst.DEVICETYPE);
				HiLog.println("******!!!!!!!!Images Cache Dir Max Size:" + tmpSize);
				long cacheUsedSize = fileFilter.getImageCacheSize();
				HiLog.println("******!!!!!!!!Images Cache Dir used size:" + cacheUsedSize);
				
				// 图片缓存目录当前的剩余容量
				long delMinFileSize = tmpSize - cacheUsedSize;
				// 图片缓存目录需要保留的剩余容量
				long needLeftFileSize = AndroidUtil.getPicCacheDirLeftSize(CDEConst.DEVICETYPE);
				// Worked example: a 60 MB cap with 55 MB used leaves 5 MB of room, which is at or
				// below the 10 MB to keep, so deletion starts. Otherwise only the filter's map is
				// cleared.
				HiLog.println("*******!!!!!!!Images Cache Dir should Left size:"+ needLeftFileSize);
				
				// 若剩余容量不大于需要保留的容量，则清理该目录下的文件
				if (delMinFileSize <= needLeftFileSize) {
					// 待删除的文件的TreeMap
					TreeMap tm = fileFilter.getTm();
					HiLog.println("------Tree Map Size:"+ tm.size());
					// 额外需要删除的容量
					long clearSize = AndroidUtil.getPicCacheClearSize(CDEConst.DEVICETYPE);
					HiLog.println("******!!!!!!Images Cache Dir should delete more size:"+ clearSize);
					// 当前需要删除的文件需要达到的大小
					delMinFileSize = clearSize + (needLeftFileSize - delMinFileSize);
					HiLog.println("*********!!!!!!!!!!!!picCache should delete file size:"+ delMinFileSize);
					
					// TreeMap keys iterate in ascending order. The keys are read as millisecond
					// times, so files with smaller (earlier) keys are deleted first.
					final Iterator it = tm.keySet().iterator();
					
					long deletedFileSize = 0;
					File file = null;
					Long key = null;
					
					while (it.hasNext()) {
						key = (Long) it.next();
						file = (File) tm.get(key);
						Date lastModified = new Date(key.longValue());

						// Checked before each deletion, so deleting stops at the first file
						// reached after the running total strictly exceeds the target. A failed
						// delete adds nothing to the total.
						if (deletedFileSize > delMinFileSize) {
							HiLog.println("deletedFileSize:" + deletedFileSize);
							tm.clear();
							fileFilter.cleanTreeMap();
							return;
						} else {
							HiLog.println("------ Delete: " + file.getPath() + "\t"
									+ lastModified);
							// The size is read before deleting because length() reports 0 once the
							// file is gone.
							long delTempSize = file.length();
							boolean result = file.delete();
							if (result) {
								deletedFileSize += delTempSize;
							}
						}
					}
				} else {
					fileFilter.cleanTreeMap();
					
				}
			}
		} catch (NullPointerException e) {
			// Only NullPointerException is absorbed here; other runtime exceptions reach the
			// caller.
			e.printStackTrace();
		}
	}

	/**
	 * 删除download文件夹中未被下载任务使用的文件
	 * 
	 * @param taskList
	 *            正在使用的下载任务
	 * 
	 */
	public static void clearDownloadFile(List<DownloadTask> taskList) {
		// Files are matched by bare name against task.getFileName(). Deletion is queued on
		// DownloadThreadPool, so files may still exist when this method returns.
		String appDownloadPath = getAppDownloadPath();
		File downloadFile = new File(appDownloadPath);
		print("appDownloadPath："+appDownloadPath);
		if (downloadFile.exists()) {
			boolean flag = false;
			File[] files = downloadFile.listFiles();

			if (files != null && files.length > 0) {
				List<File> delDownloadFile = new ArrayList<File>();

				// 如果未传入默认使用的下载任务，则默认删除该目录下所有的文件
				if (taskList != null && taskList.size() > 0) {
					// Each file is kept if any task has the same file name and is otherwise added
					// to the delete list.
					print( "-----------begin to add delDownloadFile1-----------");
					for (int i = 0; i < files.length; i++) {
						print( "check File:" + files[i].getName());
						// The flag starts true for each file and is cleared by the first task with
						// a matching name.
						flag = true;
						DownloadTask task = null;
						for (Iterator it = taskList.iterator(); it.hasNext();) {
							task = (DownloadTask) it.next();
							if (files[i].getName().equals(task.getFileName())) {
								flag = false;
								break;
							}
						}
						if (flag) {
							print("check  Result: File("
									+ files[i].getName()
									+ ") is useless, add it to delDownloadFileList!");
							delDownloadFile.add(files[i]);
						} else {
							print("check Result: File("
									+ files[i].getName()
									+ ") is in use, cannot delete it!");
						}

						print( "-------------------------------------------------------");

					}

					print( "-----------end to add delDownloadFile1, list size:"
							+ delDownloadFile.size() + "-- -----------");
					if (delDownloadFile != null && delDownloadFile.size() > 0) {
						// Deletion runs through a FileDeleteThread in multiple-files mode on
						// DownloadThreadPool, not on the caller's thread.
						FileDeleteThread ft = new FileDeleteThread(null,
								delDownloadFile, FileDeleteThread.DELETEMULTIPLEFILES);
						DownloadThreadPool.addFileDeleteTask(ft);
					}

				} else {// 全部删除那么文件加入到待删除文件列表中
					// Every entry that listFiles returns is queued, subdirectories included, when
					// taskList is null or empty.
					print( "-----------begin to add delDownloadFile2-----------");
					for (int i = 0; i < files.length; i++) {
						print( "add to delDownloadFileList, file path:"
								+ files[i].getName());
						delDownloadFile.add(files[i]);
					}
					print( "-----------end to add delDownloadFile2, list size:"
							+ delDownloadFile.size() + "-------------");

					if (delDownloadFile != null && delDownloadFile.size() > 0) {
						FileDeleteThread ft = new FileDeleteThread(null,
								delDownloadFile, FileDeleteThread.DELETEMULTIPLEFILES);
						DownloadThreadPool.addFileDeleteTask(ft);
					}

				}
			} else {
				print( "appDownloadPath： file not exists ");
			}
		} else {
			print( "appDownloadPath： not exists ");
		}

	}

	/**
	 * 检查/data/data/packName/files目录权限,并修改
	 */
	public static void checkDataFilesPermission() {

		int mode = 0;
		print( "=============== check /data/data/packName/files permissions begin...... =============");
		try {

			File file = HiAppStore.context.getFilesDir();
			print("files dir string:" + file.getAbsolutePath());
			// 0771 is an octal literal: owner and group get read, write and execute, and others
			// get execute only, so other processes can pass through the directory but not list it.
			// Failures are logged, not thrown.
			mode = 0771;
			FileUtil.chmod(file, mode);

		} catch (Exception e) {
			print( "check & set files dir permissions error, Reason:"
					+ e.toString());
		}

		print( "=============== check /data/data/packName/files permissions end!!!!!! =============");

	}

	/**
	 * 保存当前的运行任务
	 * @param context
	 */
	public static void saveRunningTasks(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) returns at most the top task. It overwrites
		// HiAppStore.runningTaskInfo, and get(0) throws if the list is empty.
		HiAppStore.runningTaskInfo = am.getRunningTasks(1).get(0);
	}

	/**
	 * 取本地已下载的应用信息
	 */
	public static ArrayList getLocalAppList(Context context, int viewDisplayType) {

		// Raw list of AppInfoUpgrade. Packages with FLAG_SYSTEM and this app's own package are
		// skipped, so only user-installed apps are listed.
		ArrayList upgradeList = new ArrayList();
		final List<PackageInfo> packs = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		String selfPackageName = context.getPackageName();

		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
				continue;// 忽略系统自带应用
			}
			if (selfPackageName != null
					&& selfPackageName.equals(p.packageName)) {
				HiLog.d("remove self package name:" + selfPackageName);
				continue;
			}

			// Each local app is marked updatable, manageable, runnable and uninstallable, and its
			// version name and code are copied from PackageInfo.
			AppInfo tempInfo = new AppInfo();
			tempInfo.setUpdateFlag(true);
			tempInfo.setManageFlag(true);
			tempInfo.setRunFlag(true);
			tempInfo.setUninstallFlag(true);
			tempInfo.setPackageName(p.packageName);
			tempInfo.setVersion(p.versionName);
			tempInfo.setVersionCode(p.versionCode);

			AppInfoUpgrade tempAppInfoUpgrade = getLocalAppInfoUpgrade(
					tempInfo, context, viewDisplayType);

			// getLocalAppInfoUpgrade gives null when the lookup fails, so such packages are left
			// out.
			if (tempAppInfoUpgrade != null) {
				upgradeList.add(tempAppInfoUpgrade);
			}

		}
		HiLog.d("AndroidUtil upgradeList:" + upgradeList.size());
		return upgradeList;

	}

	/**
	 * 是否退出应用商城
	 * 
	 * @param intent
	 */
	public static void checkExitAppStore(Intent intent, Context context) {
		String isExit = intent.getStringExtra("exitflag");
		// Only an extra "exitflag" equal to "1" finishes the screen; context must then be an
		// Activity for the cast.
		if (null != isExit && isExit.equals("1")) {
			((Activity) context).finish();
		}
	}

	/**
	 * 转换为中间更新类
	 * 
	 * @param info
	 * @return
	 */
	public static AppInfoUpgrade getLocalAppInfoUpgrade(AppInfo info,
			Context context, int viewDisplayType) {
		AppInfoUpgrade tempInfoUpgrade = null;
		try {
			// Looks the package up again, and a missing package is caught below. A failure before
			// construction therefore returns null.
			PackageInfo tempPackageInfo = context.getPackageManager()
					.getPackageInfo(info.getPackageName(), 0);
			String localName = tempPackageInfo.applicationInfo
					.loadLabel(context.getPackageManager()).toString();
			// The reported size is the byte length of the APK at publicSourceDir.
			long localSize = new File(
					tempPackageInfo.applicationInfo.publicSourceDir).length();
			String localVersion = tempPackageInfo.versionName;
			int localVersionCode = tempPackageInfo.versionCode;
			tempInfoUpgrade = new AppInfoUpgrade(info, localName, localSize,
					"", null, localVersion, localVersionCode);
			Drawable appIcon = null;
			// viewDisplayType 0 skips loading the icon, so callers that show no icons avoid
			// decoding one; any other value loads it.
			if (viewDisplayType != 0) {
				appIcon = tempPackageInfo.applicationInfo
						.loadIcon(context.getPackageManager());
			} else {
				appIcon = null;
			}
			tempInfoUpgrade.setAppIcon(appIcon);
			HiLog.d("upgradeAppList", localName + " " + appIcon);
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is caught too. If loading the icon fails after construction, the
			// object is returned without an icon set.
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return tempInfoUpgrade;
	}

	/**
	 * 根据包名取应用详细信息
	 * 
	 * @param packageName
	 * @return PackageInfo
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		// Null when the package is not installed or the lookup fails in another way.
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * 把图标和壳拼一起（只是一种形式）
	 * 
	 * @param appIcon
	 * @param reflect
	 * @return
	 */
	public static Bitmap createBitmap(Context context, Bitmap appIcon,
			Bitmap reflect) {
		// Worked layout: the icon is scaled to 69×69 and the overlay to 32×32, giving an 85×85
		// canvas (69 + 16). The icon is drawn at (0,16) and the overlay at (53,0), so the overlay
		// sticks out past the icon's top-right corner by half its size.
		appIcon = getScaleImage(context, 69, 69, appIcon);
		reflect = getScaleImage(context, 32, 32, reflect);

		int iconWidth = appIcon.getWidth();
		int iconHeight = appIcon.getHeight();
		int reflectWidth = reflect.getWidth();
		int reflectHeight = reflect.getHeight();

		int bitmapWidth = iconWidth + reflectWidth / 2;
		int bitmapHeight = iconHeight + reflectHeight / 2;

		Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);

		Canvas mCanvas = new Canvas(b);
		mCanvas.drawBitmap(appIcon, 0, reflectHeight / 2, null);
		mCanvas.drawBitmap(reflect, iconWidth - reflectWidth / 2, 0, null);
		mCanvas.save(Canvas.ALL_SAVE_FLAG);
		mCanvas.restore();
		return b;
	}

	/**
	 * 缩放
	 * 
	 * @param newWidth
	 *            缩放后的宽
	 * @param newHeight
	 *            缩放后的高
	 * @return
	 */
	public static Bitmap getScaleImage(Context context, int newWidth,
			int newHeight, Bitmap b) {

		// Scales each axis separately to hit the exact size: 138×92 to 69×69 uses factors 0.5 and
		// 0.75. The true argument turns on bitmap filtering for smoother results.
		Matrix matrix = new Matrix();
		int w = b.getWidth();
		int h = b.getHeight();
		float scaleWidth = ((float) newWidth) / w;
		float scaleHeight = ((float) newHeight) / h;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
	}

	/**
	 * 运行指定package name的应用<br>
	 * 
	 * @param packageName
	 *            指定应用的包名
	 * @return 0 运行成功 1 没有该App的Activity 2 没有该App
	 */
	public static int runApk(Context context, String packageName) {
		// The platform launch intent is preferred. Otherwise the first declared activity is
		// started explicitly. Any exception in that fallback, a missing package included, gives 2;
		// exceptions from the launch-intent branch are not caught here.
		int returnCode = 0;
		PackageManager packageManager = context.getPackageManager();
		Intent appIntent = packageManager
				.getLaunchIntentForPackage(packageName);
		if (appIntent != null) {
			context.startActivity(appIntent);
		} else {
			try {
				PackageInfo pi = packageManager.getPackageInfo(packageName,
						PackageManager.GET_ACTIVITIES);
				if (pi.activities != null && pi.activities.length > 0) {
					ActivityInfo ai = pi.activities[0];
					if (ai != null) {
						String activityName = ai.name;
						Intent intent = new Intent();
						intent.setComponent(new ComponentName(packageName,
								activityName));
						context.startActivity(intent);
					} else {
						returnCode = 1;
					}
				} else {
					returnCode = 1;
				}
			} catch (Exception e) {
				returnCode = 2;
			}
		}
		return returnCode;
	}

	/**
	 * 根据下载失败的错误码取失败的详细原因
	 * 
	 * @param errorCode
	 * @return String
	 */
	public static String getDownloadErrorReason(Context context, int errorCode) {
		String retValue = "";
		// 0 and -2 give an empty string and -1 means the task limit was reached. Codes 1 to 21
		// each have their own string resource, and any other code shares OTHERERROR with 9.
		switch (errorCode) {
		case 0:
			retValue = "";
			break;
		case 1:
			retValue = context.getString(R.string.download_SDCARDERROR);
			break;
		case 2:
			retValue = context.getString(R.string.download_NOLEFTSPACE);
			break;
		case 3:
			retValue = context.getString(R.string.download_LOCALFILEERROR);
			break;
		case 4:
			retValue = context.getString(R.string.download_NETWORKSTATEERROR);
			break;
		case 5:
			retValue = context
					.getString(R.string.download_NETWORKCONNECTERROR);
			break;
		case 6:
			retValue = context.getString(R.string.download_RESOURCEFREE);
			break;
		case 7:
			retValue = context.getString(R.string.download_DATABASEERROR);
			break;
		case 8:
			retValue = context
					.getString(R.string.download_PACKNAMEAPPVERSIONCONFLICT);
			break;
		case 9:
			retValue = context.getString(R.string.download_OTHERERROR);
			break;
		case 10:
			retValue = context.getString(R.string.download_NULLAPPNAME);
			break;
		case 11:
			retValue = context.getString(R.string.download_NULLPACKNAME);
			break;
		case 12:
			retValue = context.getString(R.string.download_NULLAPPVERSION);
			break;
		case 13:
			retValue = context.getString(R.string.download_ERRORAPPSIZE);
			break;
		case 14:
			retValue = context.getString(R.string.download_NULLDOWNLOADURL);
			break;
		case 15:
			retValue = context.getString(R.string.download_APPDOWNLOADPATHERROR);
			break;
		case 16:
			retValue = context.getString(R.string.download_NODOWNLOADLEFTSPACE);
			break;
		case 17:
			retValue = context.getString(R.string.download_ERRORDOWNLOADURL);
			break;
		case 18:
			retValue = context.getString(R.string.download_FILEWRITEERROR);
			break;
		case 19:
			retValue = context
					.getString(R.string.download_FLASHNOTENOUGHANDNOSDCARD);
			break;
		case 20:
			retValue = context
					.getString(R.string.download_FLASHANDSDCARDNOTENOUGH);
			break;
		case 21:
			retValue = context
					.getString(R.string.download_EXISTAPPDOWNLOADPATHERROR);
			break;
		case -2:
			retValue = "";
			break;
		case -1:
			retValue = context.getString(R.string.download_REACHTASKLIMIT);
			break;
		default:
			retValue = context.getString(R.string.download_OTHERERROR);
			break;
		}
		return retValue;
	}

	/**
	 * 判断字符串不是空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotEmpty(String str) {
		// Whitespace-only text counts as empty, so "  " gives false.
		boolean flag = true;
		if (null == str || "".equals(str.trim())) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 判断版本是否有更新
	 * 
	 * @param serveInfo
	 * @param localInfo
	 * @return
	 */
	public static boolean toCompareIfHasNewVersion(AppInfo serveInfo,
			AppInfoUpgrade localInfo) {
		// If the server versionCode is positive, the codes alone decide: 12 against local 11 is
		// true, 11 against 11 is false. Otherwise any difference between non-empty version names
		// counts, so server "1.2" against local "1.3" is also true.
		boolean flag = false;
		if (null == serveInfo || null == localInfo) {
			return flag;
		}
		if (serveInfo.getVersionCode() > 0) {
			if (serveInfo.getVersionCode() > localInfo.getLocalVersionCode()) {
				flag = true;
			}
		} else {
			String serveVersion = serveInfo.getVersion();
			String localVersion = localInfo.getVersion();
			if (isNotEmpty(serveVersion) && isNotEmpty(localVersion)
					&& !serveVersion.equals(localVersion)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Each genre's toString is followed by a tab, the last included: [Games, Tools] gives
	 * "Games\tTools\t".
	 */
	public static String getGenresString(AppInfo localInfo) {
		String genres = "";
		for (int i = 0; i < localInfo.getGenres().size(); i++) {
			genres += localInfo.getGenres().get(i).toString() + "\t";
		}
		return genres;
	}

	/**
	 * 取需要升级的应用列表
	 * 
	 * @return
	 */
	public static List getUpdateList(Context context, int viewDisplayType) {
		// Combines local and installed preset apps, asks the server once for all updatable package
		// names, and returns the local entries whose server record is newer and has a download
		// URL.
		List list = new ArrayList();
		try {

			ArrayList allAppList = getAllAppList(context, viewDisplayType);

			HashMap<String, AppInfo> serverMap = new HashMap<String, AppInfo>();
			StringBuffer pkNames = new StringBuffer();
			for (Iterator iterator = allAppList.iterator(); iterator.hasNext();) {
				AppInfoUpgrade iu = (AppInfoUpgrade) iterator.next();
				AppInfo tapp = iu.getAppInfo();

				if (tapp.isUpdateFlag()) {
					// Only apps whose update flag is set are requested. Names are joined with "*"
					// and the trailing one is trimmed below, so "a.b*c.d*" becomes "a.b*c.d".
					pkNames.append(tapp.getPackageName());
					pkNames.append("*");
				}
			}

			if (pkNames.length() > 0) {
				String APPPACKAGENAME = pkNames.substring(0, pkNames.length()
						- 1);
				Log.d("APPPACKAGENAME", "APPPACKAGENAME:" + APPPACKAGENAME);

				// Sent under the key appPkList. The reply is indexed by package name, and a later
				// duplicate replaces an earlier one.
				HashMap<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("appPkList", APPPACKAGENAME);
				List<AppInfo> upgradeAppList = AppStoreServiceHandler
						.getInstance(HiAppStore.mApp)
						.getAppUpgradeInfoByPackageName2(tempMap).getList();
				for (int a = 0; a < upgradeAppList.size(); a++) {
					AppInfo ap = upgradeAppList.get(a);
					serverMap.put(ap.getPackageName(), ap);

				}

				for (int i = 0; i < allAppList.size(); i++) {

					String name = ((AppInfoUpgrade) allAppList.get(i))
							.getAppInfo().getPackageName();
					if (serverMap.containsKey(name)) {
						AppInfo serverInfo = serverMap.get(name);
						AppInfoUpgrade localInfo = (AppInfoUpgrade) allAppList
								.get(i);
						HiLog.d(TAG, "serverInfo:"
								+ serverInfo.getPackageName() + " "
								+ serverInfo.getDownloadUrl());

						if (toCompareIfHasNewVersion(serverInfo, localInfo)) {
							if (isNotEmpty(serverInfo.getDownloadUrl())) {

								// 保留本地的标题，升级版本的图片
								serverInfo.setName(localInfo.getName());
								// A null picture URL is replaced with "", so consumers of the list
								// get a non-null string.
								if (serverInfo.getPictureUrl() == null) {
									serverInfo.setPictureUrl("");
								}
								// The server AppInfo, carrying the local title, is attached to the
								// local entry, and that local entry is what the returned list
								// holds.
								localInfo.setmInfo(serverInfo);
								list.add(localInfo);
							}
						}

					}

				}
			}
		} catch (Exception e) {
			// Any exception is logged and the list gathered so far is returned, possibly empty.
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 取本地应用及已安装的预置应用列表
	 * @param context
	 * @return
	 */
	public static ArrayList getAllAppList(Context context, int viewDisplayType) {

		// Only the preset-app request is serialised on the class lock; the local list below is
		// built outside it. A failed request is just logged, and the code goes on with whatever
		// presetAppsMap holds.
		synchronized (AndroidUtil.class) {
			try {
				AppStoreServiceHandler.getInstance(HiAppStore.mApp).getPresetApps(
						null);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		ArrayList tempAppList = AndroidUtil.getLocalAppList(context,
				viewDisplayType);

		// Used as a set of package names already in the list, so preset apps are not added twice.
		HashMap<String, String> tempMap = new HashMap<String, String>();

		for (int i = 0; i < tempAppList.size(); i++) {
			tempMap.put(((AppInfoUpgrade) tempAppList.get(i)).getAppInfo()
					.getPackageName(), ((AppInfoUpgrade) tempAppList.get(i))
					.getAppInfo().getPackageName());
		}

		// Preset apps not already listed are added only if installed; getPackageInfo throws
		// NameNotFoundException otherwise and that entry is skipped. This is how installed presets
		// that getLocalAppList skipped, such as system-flagged packages, still appear.
		if (HiAppStore.presetAppsMap != null && HiAppStore.presetAppsMap.size() > 0) {
			Iterator it = HiAppStore.presetAppsMap.entrySet().iterator();
			List<AppInfo> presetAppList = new ArrayList<AppInfo>();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();

				String tempPackageName = (String) entry.getKey();

				presetAppList.add((AppInfo) entry.getValue());
			}

			for (int j = 0; j < presetAppList.size(); j++) {
				AppInfo tempApp = presetAppList.get(j);

				if (!tempMap.containsKey(tempApp.getPackageName())) {
					try {
						if (HiAppStore.mApp.getPackageManager().getPackageInfo(
								tempApp.getPackageName(), 0) != null) {
							AppInfoUpgrade presetUpgrade = AndroidUtil
									.getLocalAppInfoUpgrade(tempApp, context,
											viewDisplayType);
							if (presetUpgrade != null) {
								tempAppList.add(presetUpgrade);
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}

			}

		}

		HiLog.d("AndroidUtil localAppList:" + tempAppList.size());
		return tempAppList;

	}

	/**
	 * Splits only on CRLF and drops blank or whitespace-only lines. Each remaining line is wrapped
	 * by addRow, and every output row ends in CRLF. Null or empty input gives "".
	 */
	public static String getWrapContent(String str, int length) {
		StringBuffer sb = new StringBuffer("");
		if (str == null || str.equals("")) {
			return sb.toString();
		}
		String[] lines = str.split("\r\n");
		for (int i = 0; i < lines.length; i++) {
			if (!lines[i].trim().equals("")) {
				try {
					sb.append(addRow(lines[i], length));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * subString (called with 2*length) and subStringOther (which doubles length itself) use the
	 * same budget of 2*length width units, so the head and the rest split at the same point. The
	 * first branch compares the plain character count, not units.
	 */
	private static String addRow(String str, int length) {
		StringBuffer sb = new StringBuffer();
		if (str != "") {
			if (str.length() <= length) {
				sb.append(str);
				sb.append("\r\n");
			} else {
				sb.append(subString(str, 2 * length));
				sb.append("\r\n");
				sb.append(addRow(subStringOther(str, length), length));
			}
		}
		return sb.toString();
	}

	/**
	 * Width units: a char below 256 counts 1, an uppercase letter 2 and any other char 2. Once the
	 * budget is reached, a following punctuation char (\p{P}) stays on this row. With budget 10,
	 * "abcdefghijk" gives "abcdefghij" and "abcdefghij,x" gives "abcdefghij,". If no cut is
	 * reached the whole string is returned.
	 */
	private static String subString(String str, int length) {
		Pattern pattern = Pattern.compile("\\p{P}");
		// 未超出长度时返回整个字符串
		String subStr = str;
		int n = 0;
		for (int i = 0; i < str.length(); i++) {
			if (n != length) {
				if (str.charAt(i) < 256) {
					n++;
					if (Character.isUpperCase(str.charAt(i))) {
						n++;
						if (n - length == 1) {
							Matcher mc = pattern.matcher(str.charAt(i) + "");
							if (mc.find()) {

								subStr = str.substring(0, i + 1);

								break;
							} else {

								subStr = str.substring(0, i);

								break;
							}
						}
					}
				} else {
					// A two-unit character that would overshoot the budget by one moves to the
					// next row unless it is punctuation. With budget 10, nine ASCII letters
					// followed by a CJK character cut after the nine letters.
					n = n + 2;
					if (n - length == 1) {
						Matcher mc = pattern.matcher(str.charAt(i) + "");
						if (mc.find()) {

							subStr = str.substring(0, i + 1);

							break;
						} else {

							subStr = str.substring(0, i);

							break;
						}
					}
				}
			} else {// 如果加上当前的字符才超出长度的话，则加上这个字符
				Matcher mc = pattern.matcher(str.charAt(i) + "");
				if (mc.find()) {
					subStr = str.substring(0, i + 1);
				} else {
					subStr = str.substring(0, i);
				}
				break;
			}

		}
		return subStr;
	}

	/**
	 * Returns the text after the cut that subString makes for the same budget, so the head and the
	 * rest add up to the input. Gives "" when length exceeds str.length() or no cut is reached.
	 */
	public static String subStringOther(String str, int length) {
		Pattern pattern = Pattern.compile("\\p{P}");
		int n = 0;
		String subStr = "";
		int l = length * 2;
		if (length <= str.length()) {
			for (int i = 0; i < str.length(); i++) {
				if (n == l) {
					Matcher mc = pattern.matcher(str.charAt(i) + "");
					if (mc.find()) {
						subStr = str.substring(i + 1);

						break;
					} else {

						subStr = str.substring(i);

						break;
					}
				}
				if (str.charAt(i) < 256) {
					n++;
					if (Character.isUpperCase(str.charAt(i))) {
						n++;
						if (n - l == 1) {
							Matcher mc = pattern.matcher(str.charAt(i) + "");
							if (mc.find()) {

								subStr = str.substring(i + 1);

								break;
							} else {

								subStr = str.substring(i);

								break;
							}
						}
					}
				} else {
					n = n + 2;
					if (n - l == 1) {
						Matcher mc = pattern.matcher(str.charAt(i) + "");
						if (mc.find()) {

							subStr = str.substring(i + 1);

							break;
						} else {

							subStr = str.substring(i);

							break;
						}
					}
				}
			}
		}
		return subStr;
	}

	/**
	 * Draws an opaque rounded rectangle on a transparent bitmap, then draws the source with
	 * SRC_IN, so source pixels survive only where the rectangle is and the corners stay
	 * transparent. The paint colour does not show; only its alpha shapes the mask.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap roundedOutlineRect = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundedOutlineRect);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundedOutlineRect;
	}

	/**
	 * 获得系统剩余空间
	 */
	public static long getSystemFreeSpace() {
		// When external storage is mounted the result is external free space plus internal free
		// space; otherwise it is internal free space only.
		long nSDFreeSize = 0;
		String sdcard = Environment.getExternalStorageState();

		if (android.os.Environment.MEDIA_MOUNTED.equals(sdcard)) {
			File sdcardDir = android.os.Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			nSDFreeSize = sf.getAvailableBlocks() * blockSize;

			File dataDir = Environment.getDataDirectory();
			StatFs statF = new StatFs(dataDir.getPath());
			long blockSizeIn = statF.getBlockSize();
			long availableBlocksIn = statF.getAvailableBlocks();
			nSDFreeSize += blockSizeIn * availableBlocksIn;

		} else {

			File dataDir = Environment.getDataDirectory();
			StatFs statF = new StatFs(dataDir.getPath());
			long blockSizeIn = statF.getBlockSize();
			long availableBlocksIn = statF.getAvailableBlocks();
			nSDFreeSize = blockSizeIn * availableBlocksIn;
		}

		return nSDFreeSize;
	}

	/**
	 * 格式化缓存大小
	 * 
	 * @param size
	 * @return
	 */
	public static String formatSpaceText(long size) {
		String text = "";
		print( String.valueOf(size));
		if (size <= 0)
			return "0GB";

		// The pattern has no fraction digits, so values are rounded to whole numbers with
		// DecimalFormat's default HALF_EVEN: 1,536 bytes (1.5 KB) gives "2KB" and 2,560 bytes (2.5
		// KB) also gives "2KB". Zero or negative input gives "0GB".
		DecimalFormat df = new DecimalFormat("######");
		if (size / (1024.0 * 1024 * 1024 * 1024) < 1) {
			if (size / (1024.0 * 1024 * 1024) < 1) {
				if (size / (1024.0 * 1024) < 1) {
					if (size / 1024.0 < 1) {
						text = df.format(size) + "B";
					} else {
						text = df.format(size / 1024.0) + "KB";
					}
				} else {
					text = df.format(size / (1024.0 * 1024)) + "MB";
				}
			} else {
				text = df.format(size / (1024.0 * 1024 * 1024)) + "GB";
			}
		} else {
			text = df.format(size / (1024.0 * 1024 * 1024 * 1024)) + "TB";
		}

		return text;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order and skips IPv6.
	 * Returns null if there is none or the interfaces cannot be read.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress();
						if (InetAddressUtils.isIPv4Address(ip)) {
							return ip;
						}
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	/**
	 * 验证MAC是否合法
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isSuffixValid(String str) {
		// Strips colons and lowercases, then requires hex digits only and at least two different
		// characters. "00:00:00:00:00:00" and "a" give false; "00:1a:2b" gives true.
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		str = str.replace(":", "").toLowerCase();
		Pattern p = Pattern.compile("[0-9a-fA-F]+");
		Matcher m = p.matcher(str);
		// 验证规则是否过滤字符串
		if (m.matches()) {
			// 满足条件的情况下，验证是否所有字符都一样
			for (int i = 1; i < str.length(); i++) {
				if (str.charAt(0) != str.charAt(i)) {

					return true;
				}
			}
		}
		return false;

	}

	/**
	 * 获取第三方设备唯一ID号
	 * 
	 * @param context
	 * @return
	 */
	public static String getThirdDeviceCode(Context context) {
		// Tries candidates in order: MAC, telephony device id, ANDROID_ID, ro.serialno, subscriber
		// id, then a UUID kept in preferences. Each candidate must pass isSuffixValid to be used.
		String mac = getMacAddress(context);
		Log.d("device", "tm.getMac()" + mac);
		if (isSuffixValid(mac)) {
			mac = mac.replace(":", "").toLowerCase();
		} else {
			mac = getPhoneDeviceId(context);

			Log.d("device", "tm.getDeviceId()" + mac);
			if (!isSuffixValid(mac)) {
				String androidId = getPhoneAndroidId(context);
				Log.d("device", "Secure.ANDROID_ID" + androidId);
				// One particular ANDROID_ID literal is refused even when it passes the hex check.
				if (isSuffixValid(androidId)
						&& !"9774d56d682e549c".equalsIgnoreCase(androidId)) {// 排除此特殊码
					mac = androidId;
				} else {
					mac = getPhoneSerialNo();
					Log.d("device", "ro.serialno：" + mac);
					if (!isSuffixValid(mac)) {
						mac = getPhoneSubcriberId(context);
						// On SDK level 7 or lower the subscriber id is replaced by "", which fails
						// the check.
						if (android.os.Build.VERSION.SDK_INT <= 7) {
							mac = "";
						}
						Log.d("device", "tm.getSubscriberId()" + mac);
						if (!isSuffixValid(mac)) {

							SharedPreferences sharedPre = PreferenceManager
									.getDefaultSharedPreferences(context);
							final SharedPreferences.Editor edit = sharedPre
									.edit();
							// A stored uuidValue is reused when it is hex, not one repeated
							// character, and at least 32 characters long. Otherwise a random UUID
							// without dashes (32 lowercase hex digits) is committed, so later
							// calls return the same value.
							mac = sharedPre.getString("uuidValue", "");

							if (!(isSuffixValid(mac) && mac.length() >= 32)) {
								mac = UUID.randomUUID().toString()
										.replace("-", "").toLowerCase();
								edit.putString("uuidValue", mac);
								edit.commit();
							}
							Log.d("device", "uuidValue" + mac);
						}
					}
				}
			}
		}

		// Last guard: reuses any stored uuidValue of 32 or more characters, or stores a new one,
		// whenever the chosen value still fails isSuffixValid.
		if (!isSuffixValid(mac)) {

			SharedPreferences sharedPre = PreferenceManager
					.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor edit = sharedPre.edit();
			mac = sharedPre.getString("uuidValue", "");

			if (TextUtils.isEmpty(mac) || mac.length() < 32) {
				mac = UUID.randomUUID().toString().replace("-", "")
						.toLowerCase();
				edit.putString("uuidValue", mac);
				edit.commit();
			}

		}

		if (mac != null && mac.length() > 32) {
			mac = mac.substring(0, 33);
			return mac;
		}

		return mac;
	}

	/**
	 * 从系统中获取设备Id
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneDeviceId(Context context) {
		// Null when the telephony service is not available.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null ? tm.getDeviceId() : null;

	}

	/**
	 * 从系统中获取SubscriberId
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneSubcriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null ? tm.getSubscriberId() : null;
	}

	/**
	 * 从系统中获取设备序列号
	 * 
	 * @return
	 */
	public static String getPhoneSerialNo() {
		return getProp("ro.serialno");
	}

	/**
	 * 从系统中获取ANDROID_ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 通过系统属性ro.product.hitdeviceseq获取设备唯一编号,8位
	 * 
	 * @return
	 */
	public static String getDeviceCode(Context context) {
		// 通过参数获取
		String deviceSeq = getProp("ro.product.hitdeviceseq");
		// Tries ro.product.hitdeviceseq and then sys.product.hitdeviceseq. If both are empty the
		// code is taken from the MAC address.
		if (TextUtils.isEmpty(deviceSeq)) {
			deviceSeq = getProp("sys.product.hitdeviceseq");
		}
		String deviceCode;
		if (TextUtils.isEmpty(deviceSeq)) {
			// 直接获取MAC
			String mac = getMacAddress(context);
			if (!TextUtils.isEmpty(mac)) {
				// Colons are removed, the text lowercased and the last 8 characters kept:
				// "00:1a:2b:3c:4d:5e" gives "2b3c4d5e". With no MAC at all the result is a
				// constant string of eight zeros.
				deviceCode = formatDeviceCode(mac.replace(":", "")
						.toLowerCase(), 8);
			} else {
				deviceCode = "00000000";
			}
		} else {
			deviceCode = getDeviceCodeBySeq(deviceSeq);
		}
		return deviceCode;
	}

	/**
	 * 从有线网络eth0中获取mac号，获取不到则从wirless中获取
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		String macSerial = null;
		try {
			// The first 17 characters of eth0's address file are the colon-separated MAC. If the
			// file is missing, the resulting IOException falls back to the Wi-Fi connection's MAC,
			// or "" when that is null.
			macSerial = loadFileAsString("/sys/class/net/eth0/address")
					.substring(0, 17);
			if (macSerial == null) {
				macSerial = "";
			}
		} catch (IOException ex) {
			macSerial = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
					.getMacAddress();
			if (macSerial == null) {
				macSerial = "";
			}
		}
		return macSerial;
	}

	/**
	 * Reads the whole file in 1024-char chunks with the platform default charset and returns it
	 * unchanged, trailing newline included.
	 */
	public static String loadFileAsString(String fileName) throws IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
		}
		reader.close();
		return fileData.toString();
	}

	/**
	 * 格式化到指定位数，如长度为12，则截取后面的12位
	 * 
	 * @param deviceCode
	 * @param length
	 * @return
	 */
	public static String formatDeviceCode(String deviceCode, int length) {
		// A long input keeps only its last characters ("a1b2c3d4e5f6" at 8 gives "c3d4e5f6"); a
		// short one is zero-padded on the left ("abc" gives "00000abc").
		if (deviceCode.length() >= length) {
			deviceCode = deviceCode.substring(deviceCode.length() - length);
		} else {
			deviceCode = leftPadding(deviceCode, length);
		}
		return deviceCode;
	}

	/**
	 * 不足size位，则用0填充
	 * 
	 * @param str
	 * @param size
	 * @return
	 */
	public static String leftPadding(String str, int size) {
		// When str is already size or longer, nothing is prepended.
		int addCharNum = size - str.length();
		StringBuffer stringBuffer = new StringBuffer();
		while (addCharNum > 0) {
			stringBuffer.append("0");
			addCharNum--;
		}
		stringBuffer.append(str);
		return stringBuffer.toString();
	}

	public static String getDeviceCodeBySeq(String originalDeviceSeq) {
		// Normalises to 9 characters, then turns each into its index in code. Lowercase or other
		// characters not in code become -1.
		String deviceSeq = formatDeviceCode(originalDeviceSeq, 9);
		int bits1 = code.indexOf(deviceSeq.charAt(0));
		int bits2 = code.indexOf(deviceSeq.charAt(1));
		int bits3 = code.indexOf(deviceSeq.charAt(2));
		int bits4 = code.indexOf(deviceSeq.charAt(3));
		int bits5 = code.indexOf(deviceSeq.charAt(4));
		int bits6 = code.indexOf(deviceSeq.charAt(5));
		int bits7 = code.indexOf(deviceSeq.charAt(6));
		int bits8 = code.indexOf(deviceSeq.charAt(7));
		int bits9 = code.indexOf(deviceSeq.charAt(8));

		// numb1 combines the first three symbols, numb2 treats symbols 4 and 5 as base-34 digits,
		// and numb3 treats the last four as decimal digits. The total is printed in hex. For
		// "111000012" numb1 is 0, numb2 is 0 and numb3 is 12, giving "c".
		long numb1 = (bits1 - 1) * 372 + (bits2 - 1) * 31 + (bits3 - 1);
		long numb2 = bits4 * 34 + bits5;
		long numb3 = bits6 * 1000 + bits7 * 100 + bits8 * 10 + bits9;

		return Long.toHexString(numb1 * 34 * 34 * 10000 + numb2 * 10000
				+ numb3);
	}

	/**
	 * 取系统属性
	 * 
	 * @param name
	 * @return java.lang.String
	 */
	public static final String getProp(String name) {
		// Calls android.os.SystemProperties.get(String) by reflection. The receiver passed to
		// invoke is ignored because the method is static. Any failure is logged and "" is
		// returned.
		String result = "";
		try {
			Class cls = Class.forName("android.os.SystemProperties");
			Method getMethod = cls.getMethod("get", new Class[] { String.class });

			Object[] args = { name };

			result = (String) getMethod.invoke(cls, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取当前手机型号
	 * 
	 * @return String 手机型号
	 */
	public static String getPhoneModel() {
		return new Build().MODEL;		
	}

	/**
	 * 获得当前UTC时间戳(秒)
	 * 
	 * @return 当前UTC时间戳(秒)
	 */
	public static long getCurrentUTCTime() {
		// Epoch seconds, truncated. The device time zone does not affect getTimeInMillis.
		Calendar cal = Calendar.getInstance();
		return cal.getTimeInMillis() / 1000;
	}
	
	/**
	 * 把AppInfo转换为DownloadTask
	 * 
	 * @param info
	 * @return
	 */
	public static DownloadTask getDownloadTaskFromAppInfo(AppInfo info, int state, String partName) {
		// Null info gives null. The task takes the current download path, a file name derived from
		// the app id, the login name from HiAppStore.mApp.sdkInfo[0], today's date, the tab-joined
		// genres and the version code as text.
		if (info == null)
			return null;
		
		DownloadTask downloadTask = new DownloadTask(info.getId(), info.getName(), info.getPackageSize(),
				info.getVersion(), info.getPackageName(), info.getPictureUrl(), partName, info.getDownloadUrl(),
				info.getDeveloper(), getAppDownloadPath(), FileUtil.getFileName(info.getId()),
				1,
				HiAppStore.mApp.sdkInfo[0].getLoginName(), null,
				0, state, info.getStoreType(),
				CalculateDate.today().getTime(), null, null, getGenresString(info), String.valueOf(info.getVersionCode()));
		return downloadTask;
	}

	/**
	 * 处理第三方合作伙伴的自定义广播
	 * 是否为第三方商城自定义按键
	 * 
	 * @param intent
	 * @return
	 */
	public static boolean processCustomBroadcast(Intent intent, Context context) {
		// Matches the intent action against each partner's broadcast action and uses the first
		// match. It copies extras and configured URI query parameters into a new intent, chooses
		// the target screen from login state, starts it and returns true. With no match it returns
		// false and does nothing.
		boolean isCustomClass = false;
		int index = -1;
		for (int i = 0; i < HiAppStore.thirdPartnerStruct.size(); i++) {
			ThirdPartnerStruct info = HiAppStore.thirdPartnerStruct.get(i);
			String customClassAction = info.getBroadAction();
			if ((!TextUtils.isEmpty(customClassAction))
					&& customClassAction.equals(intent.getAction())) {
				HiLog.d("CustomBroadcast:" + customClassAction);
				isCustomClass = true;
				index = i;
				break;
			}
		}
		if (isCustomClass) {

			Intent intents = new Intent();

			ThirdPartnerStruct info = HiAppStore.thirdPartnerStruct.get(index);
			String host = info.getHost();
			boolean checkExitCode = info.isSignOnPopUp();
			String backBroadAction = info.getBackAction();
			String targetActivity = info.getClassName();

			if (null != intent.getExtras()) {
				intents.putExtras(intent.getExtras());
			}

			Uri data = intent.getData();
			if (null != data) {
				// Each configured parameter name is copied from the data URI's query as a string
				// extra, which is null when the query lacks it.
				String[] parameter = info.getParameter();
				if (null != parameter && parameter.length > 0) {
					for (int i = 0; i < parameter.length; i++) {
						String params = data.getQueryParameter(parameter[i]);
						intents.putExtra(parameter[i], params);
					}
				}
			}

			// 应用商城未登录状态下,
			if (((HiAppStore) context.getApplicationContext()).getLoginStatus() == 0) {
				// Login status 0: the partner activity is opened directly once the store has been
				// entered; otherwise the "start" class is opened with the host in "from" and
				// RunAcitivity set.
				if (HiAppStore.mApp.getIsEnter()) {
					intents.setClassName(context, targetActivity);
				} else {
					intents.setClassName(context,
							HiAppStore.parterNeedsClass.get("start"));
					Bundle bundle = new Bundle();
					bundle.putString("from", host);
					intents.putExtras(bundle);
					HiLog.d("准备跳转到首页中转 host=" + host);
					intents.putExtra("RunAcitivity", true);
				}
			} else if (checkExitCode) {// 需要弹出登录页面
				// Logged in with sign-on popup required: the intent targets the "signon" action
				// restricted to this package. It carries the back action, the host and the
				// credential constants from CDEConst.
				intents.setAction(HiAppStore.parterNeedsClass
						.get("signon"));
				intents.setPackage(context.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putString("BackAction", backBroadAction);
				bundle.putString("AppKey", CDEConst.AppKey);
				bundle.putString("AppSecret", CDEConst.AppSecret);
				bundle.putString("from", host);
				intents.putExtras(bundle);
			} else {
				if (HiAppStore.mApp.getIsEnter()) {
					intents.setClassName(context, targetActivity);

				} else {
					intents.setClassName(context,
							HiAppStore.parterNeedsClass.get("start"));
					Bundle bundle = new Bundle();
					bundle.putString("from", host);
					intents.putExtras(bundle);
					intents.putExtra("RunAcitivity", true);
				}

			}
			// setFlags replaces any earlier flags before NEW_TASK is added; NEW_TASK lets
			// startActivity work when context is not an Activity.
			intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intents);
			return true;
		}
		return false;
	}
}
