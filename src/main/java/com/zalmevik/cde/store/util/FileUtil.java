/*
 * Adds two static helpers to the inherited file utility: chmod maps octal bits onto File's
 * permission flags, and deleteFile returns the result of the inherited
 * deleteDownloadFileWithResult.
 */
package com.zalmevik.cde.store.util;

import java.io.File;

/**
 * 商城的文件工具：在下载引擎的 FileUtil 之上加上权限修改和文件删除
 */
public class FileUtil extends com.zalmevik.hitv.util.FileUtil {

	/**
	 * 按八进制权限位设置文件的读、写、执行权限，如 0771
	 */
	public static void chmod(File file, int mode) {
		// Each everyone call comes before its owner-only call: clearing a permission for everybody
		// also clears the owner's, and the next call restores it from the owner or group bits. For
		// 0771, read and write are cleared for all and then set for the owner, and execute is set
		// for all.
		file.setReadable((mode & 0004) != 0, false);
		file.setReadable((mode & 0440) != 0, true);
		file.setWritable((mode & 0002) != 0, false);
		file.setWritable((mode & 0220) != 0, true);
		file.setExecutable((mode & 0001) != 0, false);
		file.setExecutable((mode & 0110) != 0, true);
	}

	public static boolean deleteFile(File file) {
		return deleteDownloadFileWithResult(file);
	}
}
