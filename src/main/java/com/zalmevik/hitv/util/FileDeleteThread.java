/*
 * Deletes either one file or a list of files on its own thread, in both cases through
 * FileUtil.deleteDownloadFile. The mode given to the constructor decides which field run reads.
 */
package com.zalmevik.hitv.util;

import com.zalmevik.hitv.logging.HiLog;

import java.io.File;
import java.util.List;

public class FileDeleteThread extends Thread {

	private static final String TAG = "FileUtil";

	public static final int DELETESINGLEFILE = 0;
	public static final int DELETEMULTIPLEFILES = 1;

	private File delFile;
	private List delFileList;
	private int delMode;

	public void setDelFile(File delFile) {
		this.delFile = delFile;
	}

	public File getDelFile() {
		return this.delFile;
	}

	public void setDelFileList(List delFileList) {
		this.delFileList = delFileList;
	}

	public List getDelFileList() {
		return this.delFileList;
	}

	public void setDelMode(int delMode) {
		this.delMode = delMode;
	}

	public int getDelMode() {
		return this.delMode;
	}

	/**
	 * In single mode file must be non-null, and in multiple mode list must be non-null, because
	 * each is dereferenced for logging. Any other mode stores nothing, and run then does nothing.
	 */
	public FileDeleteThread(File file, List list, int mode) {
		this.setDelMode(mode);
		if (mode == DELETESINGLEFILE) {
			print("FileDeleteThread Constructor:Single File_" + file.getPath());
			this.setDelFile(file);
		} else if (mode == DELETEMULTIPLEFILES) {
			print("FileDeleteThread Constructor:Multiple File, ListSize:"
					+ list.size());
			this.setDelFileList(list);
		}
	}

	@Override
	public void run() {
		if (this.delMode == DELETESINGLEFILE) {
			if (this.delFile != null) {
				print("FileUtil.deleteDownloadFile Single:" + this.delFile.getPath());
				FileUtil.deleteDownloadFile(this.delFile);
			}
		} else if (this.delMode == DELETEMULTIPLEFILES) {
			if (this.delFileList != null && this.delFileList.size() > 0) {
				// Every list element must be a File or the cast throws. Null entries are skipped.
				for (File delFile : (List<File>)this.delFileList) {
					if (delFile != null){
						print("FileUtil.deleteDownloadFile exec:" + delFile.getPath());
						FileUtil.deleteDownloadFile(delFile);
					}
				}
			}
		}
	}
	
	private static void print(String msg){
		HiLog.i(TAG, msg);
	}

}
