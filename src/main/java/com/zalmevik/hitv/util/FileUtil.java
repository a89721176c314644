/*
 * Deletes download files with retries, builds file names and part paths, sums file sizes under a
 * directory, runs a permission command and classifies a download path by storage location. The
 * delete methods sleep between failed attempts and so block the calling thread; FileDeleteThread
 * calls deleteDownloadFile from its own thread.
 */
package com.zalmevik.hitv.util;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.logging.HiLog;

import java.io.File;
import java.util.List;

/**
 * 文件操作工具类
 * 
 */
public class FileUtil {
	
	private static final String TAG = "FileUtil";
	
	public static void deletePartFiles(DownloadTask downloadTask) {
		
		// Each part's file sits at the task's save path plus the part name. If a plain delete
		// fails, the retrying delete is tried, and its result is ignored.
		for (Part part : (List<Part>) downloadTask.getParts()) {
			
			File file = new File(getPartFilePath(downloadTask, part));
			
			if (file.exists()) {
				
				if (!file.delete()) {
					  					
					deleteDownloadFileWithResult(file);
				}
			}
		}
		
	}
	
	/**
	 * 删除文件
	 * @param delFile, deleted file
	 */
	public static void deleteDownloadFile(File delFile){
		if(delFile.exists()){
			try{
				// Children are removed first because File.delete fails on a non-empty directory.
				if(delFile.isDirectory()){
					print("******delFile.delete() delete Directory :"+delFile.getAbsolutePath());
					File[] fileList = delFile.listFiles();
					if(fileList != null){
						for(int j=0;j<fileList.length;j++){
							deleteDownloadFile(fileList[j]);						
						}
					}
				}
				
				int deleteTimes = 0;
				// The loop makes up to three attempts with a 600 ms sleep after each failure, so a
				// file that will not go blocks for about 1.8 s. An interrupt during the sleep is
				// caught and logged like any other exception.
				while(deleteTimes<=2){
					if(delFile.delete()){
						print("******delFile.delete() exec successfully! DelteFile:"+delFile.getAbsolutePath());
						break;
					}else{
						deleteTimes++;
						print("******delFile.delete() return false! RetryTimes:"+deleteTimes+"**********");
						Thread.sleep(600);
					}
				}
				if(deleteTimes>2){
					print("*******delFile.delete() return false and try 3 times! Delete Failed!");
				}
			}catch(Exception e){
				 e.printStackTrace();
				 print("--------Exception happans in deleteDownloadFile function! Reason:"+e.toString());
				 print("--------Quit for deleteDownloadFile------------");
			 }
		}
	}
	
	/**
	 * 删除文件，文件不存在时也返回true
	 * @param delFile, deleted file
	 */
	public static boolean deleteDownloadFileWithResult(File delFile){
		// This delete does not recurse, so a non-empty directory ends as false. It makes up to six
		// attempts with a 600 ms sleep after each failure, and a file that does not exist counts
		// as deleted.
		boolean delResult = true;
		if(delFile.exists()){
			delResult = false;
			try{
				int deleteTimes = 0;
				while(deleteTimes<=5){
					if(delFile.delete()){
						delResult = true;
						print("******delFile.delete() exec successfully! DelteFile:"+delFile.getAbsolutePath());
						break;
					}else{
						deleteTimes++;
						print("******delFile.delete() return false! RetryTimes:"+deleteTimes+"**********");
						Thread.sleep(600);
					}
				}
				if(deleteTimes>5){
					print("*******delFile.delete() return false and try 3 times! Delete Failed!");
				}
			}catch(Exception e){
				 e.printStackTrace();
				 print("--------Exception happans in deleteDownloadFile function! Reason:"+e.toString());
				 print("--------Quit for deleteDownloadFile------------");
			 }
		}
		 
		return delResult;
	}

	/**
	 * 从路径中截取文件名称
	 * @param path 文件路径
	 * @return filename 文件名
	 */
	public static String getFileName(String path) {

		// The name is split at the last '/' only: "a/b.apk" gives "b.apk", "dir/" gives an empty
		// string, and a path without '/' gives null.
		String filename = null;
		if (path.indexOf("/") != -1) {
			filename = path.substring(path.lastIndexOf("/") + 1, path.length());
		}
		return filename;
	}

	/**
	 * 获取文件名
	 * @param taskId 下载任务id
	 * @return String 文件名
	 */
	public static String getFileName(long taskId) {
		// The task id and the current time value are joined with no separator, so id 12 gives "12"
		// followed by the time digits.
		return String.valueOf(taskId) + String.valueOf(CalculateDate.today().getTime());
	}
	
	public static String getPartFilePath(DownloadTask downloadTask, Part filePart) {
		return downloadTask.getSavePath() + File.separator + filePart.getPartName();
	}
	
	/**
	 * 获取目录下所有文件大小(字节为单位)
	 * @param filepath 文件路径
	 * @return 总文件大小
	 */
	public static long getFileSizeInDir(File filepath) {

		// Returns -1 when the path does not exist and the length for a file. For a directory it
		// returns the recursive sum, which is 0 when the directory is empty or cannot be listed.
		long size = -1;
		File filelist = filepath;
		if (filelist.exists()) {
			if (!filelist.isFile()) {
				File[] listChileFiles = filelist.listFiles();
				size = 0;
				for (File subFile : listChileFiles != null ? listChileFiles : new File[0]) {
					size += getFileSizeInDir(subFile);
				}
			} else {
				size = filelist.length();
			}
		}
		return size;
	}
	
	/**
	 * 获取目录下所有文件大小(字节为单位)，跳过名称为空的文件
	 * @param filepath 文件路径
	 * @return 总文件大小
	 */
	public static long getAppDownloadSizeInDir(File filepath) {

		long size = -1;
		File filelist = filepath;
		if (filelist.exists()) {
			if (!filelist.isFile()) {
				File[] listChileFiles = filelist.listFiles();
				size = 0;
				for (File subFile : listChileFiles != null ? listChileFiles : new File[0]) {
					// This is the same walk as getFileSizeInDir, except that children with an
					// empty name are left out of the total.
					if(subFile.getName() == null || subFile.getName().equals("")){
						continue;
					}
					size += getAppDownloadSizeInDir(subFile);
				}
			} else {
				size = filelist.length();
			}
		}
		return size;
	}

	/**
	 * 修改文件权限文件权限
	 * @param dirPath chmod的路径
	 * @param command chmod指令
	 */
	public static void changeMode(String dirPath, String command) {
		
		print("==================chmod dir path: " + dirPath);
		
		File file = new File(dirPath);
		
		if (file != null && file.exists()) {
			Runtime runtime = Runtime.getRuntime();
			try {
				// exec(String) splits the line on whitespace, so "chmod 777" with "/data/x" runs
				// as three arguments and the path must not contain spaces. waitFor blocks until
				// the command ends, and the outcome is only logged.
				Process process = runtime.exec(command + " " + dirPath);
				int status = process.waitFor();

				if (status == 0) {
					print("==================chmod " + dirPath + "(" + command
							+ ") succ!!!");
				} else {
					print("==================chmod " + dirPath + "(" + command
							+ ") failed!!!");
				}

			} catch (Exception e) {
				e.printStackTrace();
				print("===============chmod " + dirPath + "(" + command + ") exception! Reason:" + e.toString());
			}
		} else {
			print("================changeMode dir(" + dirPath
					+ ") failed, File/Dir not exist!");
		}
	}
	
	/**
	 * 获得apk的下载方式
	 * @param downloadPath 下载的路径
	 * @return 安装类型 0为安装在内存中，1为安装在SD卡中，-1未知
	 */
	public static int getAppDownloadMode(String downloadPath){
		
		// Checks run in order on the lowercased path, so "/mnt/SDCard/a.apk" gives 1 and a path
		// containing both markers gives 0. A null path throws.
		String path = downloadPath.toLowerCase();
		
		if(path.indexOf("/data/data/")>=0){
		    return 0;
		}else if(path.indexOf("sdcard/")>=0){
		    return 1;
		}
		return -1;
	}
	
	private static void print(String msg){
		HiLog.i(TAG, msg);
	}


}
