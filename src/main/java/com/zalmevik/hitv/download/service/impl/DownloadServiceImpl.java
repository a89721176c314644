/*
 * Runs app-package downloads from request to running threads. A task is validated, checked for
 * network and storage room, written to the database with its per-thread parts, registered in the
 * shared DownloadContext, and then one DownloadThread per part is queued on DownloadThreadPool.
 * doDownloadTask is the main entry: it looks the task up by app id and version, then either
 * creates it or resumes an unfinished one, using the SmartTV variants when the environment reports
 * a SmartTV device. Cancel and delete remove database rows and the in-memory entry before handing
 * file removal to a FileDeleteThread. Results are integer codes: 0 started or nothing to do, -2
 * already finished, positive for the first check that failed.
 */
package com.zalmevik.hitv.download.service.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.hitv.appmanage.service.AppService;
import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.remoteservice.service.RemoteService;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.DownloadThreadPool;
import com.zalmevik.hitv.util.FileDeleteThread;
import com.zalmevik.hitv.util.FileUtil;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no state of its own beyond TAG. The database, environment, app and remote services and the
 * DownloadContext are fetched from the HiCommonService singleton on each call. The database
 * wrappers and the delete and init methods are synchronized on this instance. The create, resume,
 * pause and cancel paths are not synchronized.
 */
public class DownloadServiceImpl implements DownloadService {
	/**
	 * Log tag shared by print() and by the direct HiLog.i and Log.i calls that record where a
	 * task's empty RW file was created.
	 */
	private static final String TAG = "DownloadDebug";

	/**
	 * Each part of a task gets its own DownloadThread object, and each one is handed to
	 * DownloadThreadPool.addTask here.
	 */
	private void addDownloadThread(DownloadThread downloadThread) {
		DownloadThreadPool.addTask(downloadThread);
	}

	/**
	 * File removal goes onto DownloadThreadPool's separate file-delete queue, so the cancel and
	 * delete paths never remove files inline.
	 */
	private void addFileDeleteThread(FileDeleteThread fileDeleteThread) {
		DownloadThreadPool.addFileDeleteTask(fileDeleteThread);
	}

	/**
	 * Checks the required fields in a fixed order and stops at the first gap: app name 10, package
	 * name 11, version 12, size not above zero 13, download URL 14, unparsable URL 17. On a
	 * failure it marks the task FAILED, stores the code on it and reports the failure remotely
	 * before returning that code. It returns 0 only when every check passes. A task with both an
	 * empty name and an empty URL therefore gets 10, never 14.
	 */
	private int checkDownloadTask(DownloadTask downloadTask) {
		// The -1 start value is never returned, because every branch below assigns a code.
		int resultCode = -1;
		// Null and the empty string are treated alike for each text field. A name of only spaces
		// passes, since only equals("") is tested.
		if (downloadTask.getAppName() == null|| downloadTask.getAppName() .equals("")) {
			downloadTask.setState(DownloadContext.FAILED);
			downloadTask.setErrorCode(10);
			reportDownloadFailed(downloadTask);
			resultCode = 10;
		} else if (downloadTask.getAppPackName() == null|| downloadTask.getAppPackName().equals("")) {
			downloadTask.setState(DownloadContext.FAILED);
			downloadTask.setErrorCode(11);
			reportDownloadFailed(downloadTask);
			resultCode = 11;
		} else if (downloadTask.getAppVersion() == null|| downloadTask.getAppVersion().equals("")) {
			downloadTask.setState(DownloadContext.FAILED);
			downloadTask.setErrorCode(12);
			reportDownloadFailed(downloadTask);
			resultCode = 12;
		} else if(downloadTask.getAppSize() <= 0) {
			downloadTask.setState(DownloadContext.FAILED);
			downloadTask.setErrorCode(13);
			reportDownloadFailed(downloadTask);
			resultCode = 13;
		} else if(downloadTask.getAppDownloadUrl() == null|| downloadTask.getAppDownloadUrl().equals("")) {
			downloadTask.setState(DownloadContext.FAILED);
			downloadTask.setErrorCode(14);
			reportDownloadFailed(downloadTask);
			resultCode = 14;
		} else {
			try {
				// only validates the download url
				new URL(downloadTask.getAppDownloadUrl());
				resultCode = 0;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				downloadTask.setState(DownloadContext.FAILED);
				downloadTask.setErrorCode(17);
				reportDownloadFailed(downloadTask);
				resultCode = 17;	
			}
		}
		
		return resultCode;
	}
	
	/**
	 * Checks only network connectivity. With no connection the task is marked FAILED with code 4
	 * and reported; otherwise the result is 0. Only the resume paths call it, so a brand-new task
	 * is not refused for lack of network at this stage.
	 */
	private int checkEnvironmentValid(DownloadTask downloadTask) {
		// Starts at the failure code 4 and is switched to 0 only when the network is up.
		int resultCode = 4;
		if (!EnvironmentService.isNetworkConnected(getContext())) {
			// fail please check network
			downloadTask.setState(DownloadContext.FAILED);
			downloadTask.setErrorCode(4);
			reportDownloadFailed(downloadTask);
		} else {
			resultCode = 0;
		}
		return resultCode;
	}

	/**
	 * These lookups go through HiCommonService on every call instead of being cached in fields, so
	 * they always reach whatever instances the singleton currently holds.
	 */
	private AppService getAppService() {
		return HiCommonService.getInstance().getAppService();
	}

	private Context getContext() {
		return HiCommonService.getInstance().getContext();
	}

	private DbService getDbService() {
		return HiCommonService.getInstance().getDbService();
	}

	private EnvironmentService getEnvironmentService() {
		return HiCommonService.getInstance().getEnvironmentService();
	}

	private RemoteService getRemoteService() {
		return HiCommonService.getInstance().getRemoteService();
	}

	/**
	 * All progress and failure logging in this class goes through this helper under TAG.
	 */
	private static void print(String str) {
		 HiLog.i(TAG, str, 1);
	}
	
	private static void printCheck(String str) {
		HiLog.i("downloadCheck", str);
	}

	/**
	 * Cancels every task the DownloadContext lists as unfinished, using the per-task steps of
	 * batchCancelDownloadTask.
	 */
	@Override
	public void CancelAllDownloadTask() {
		// The list comes from the context, so tasks that exist only in the database are not
		// cancelled.
		List<DownloadTask> dList = getDownloadContext().getUnfinishedTasks();
		batchCancelDownloadTask(dList);
	}

	/**
	 * Same as CancelAllDownloadTask, but limited to the context's unfinished upgrade tasks.
	 */
	@Override
	public void CancelAllUpgradeDownloadTask() {
		List<DownloadTask> dList = getDownloadContext().getUnfinishedUpgradeTasks();
		batchCancelDownloadTask(dList);
	}
	
	/**
	 * Cancels each task in a raw list whose elements the iterator casts to DownloadTask. For each
	 * task it reports the cancel, moves a Downloading task to PAUSE, deletes its database rows,
	 * then removes it from the context and collects its save file. All collected files are removed
	 * at the end by one FileDeleteThread. A null or empty list does nothing.
	 */
	public void batchCancelDownloadTask(List dList){
		if (dList != null && dList.size() > 0) {
			List<File> delDownloadFileList = new ArrayList<File>();
			Iterator<DownloadTask> iterator = dList.iterator();
			while (iterator.hasNext()) {
				DownloadTask task = iterator.next();
				// Report "Cancel DownLoad" to Remote Server
				reportDownloadCancel(task);
				// set downloadtask status to PAUSE in memory and delete all
				// downloadingThread records in DB first
				if (task.getState() instanceof Downloading) {
					// Only a Downloading task is switched to PAUSE; a paused or failed task keeps
					// its state. The cancel report above goes out in either case.
					task.setState(DownloadContext.PAUSE);
				}
				// When the database delete fails the task is skipped: it stays in the context and
				// its file is not queued, so memory and disk stay in line with the rows that
				// remain.
				if (deleteDownloadingThreadAndDownloadTask(task.getTaskId())) {
					print("******cancelDownloadTask: deleteDownloadingThreadAndDownloadTask for downloadTask(appName:"
							+ task.getAppName() + ") succ!");
				} else {
					print("******cancelDownloadTask: deleteDownloadingThreadAndDownloadTask for downloadTask(appName:"
							+ task.getAppName() + ") Fail! Exit!!!");
					continue;
				}
				// remove task from downloadContext's list, then delete file to
				// save space
				getDownloadContext().removeDownloadTask(task.getTaskId());
				delDownloadFileList.add(task.getSaveFile());
				print("******cancelDownloadTask for " + task.getAppName() + " exec succ! file:"+ task.getSaveFile().getPath());
				print("----------------------------------------------------------");
			}
			if (delDownloadFileList != null && delDownloadFileList.size() > 0) {
				print("delDownloadFileList Size:" + delDownloadFileList.size());
				// DELETEMULTIPLEFILES is passed with a null single file and the collected list.
				// The DELETESINGLEFILE calls elsewhere pass the reverse: a file and a null list.
				FileDeleteThread fileDeleteThread = new FileDeleteThread(
						null, delDownloadFileList, FileDeleteThread.DELETEMULTIPLEFILES);
				addFileDeleteThread(fileDeleteThread);
			}
		}		
	}
	
	/**
	 * Deletes finished tasks only; a task whose state is not Finished is skipped without a log
	 * line. For each finished task, deleteDownloadTask(long) removes the database rows first. Only
	 * when that returns true is the task removed from the context and its save file queued. As in
	 * the batch cancel, all files go to a single FileDeleteThread, and a null or empty list does
	 * nothing.
	 */
	public void batchDeleteDownloadTask(List dList){
		if (dList != null && dList.size() > 0) {
			List<File> delDownloadFileList = new ArrayList<File>();
			Iterator<DownloadTask> iterator = dList.iterator();
			while (iterator.hasNext()) {
				DownloadTask task = iterator.next();
				// Unfinished tasks are left to the cancel paths, which also report to the server.
				// Deleting a finished task sends no remote report.
				if (task.getState() instanceof Finished) {
					if (deleteDownloadTask(task.getTaskId())) {
						// 成功删除，将任务从队列中删去，并且文件的删除放到FileDelete线程中
						print("??????deleteDownloadTask: delete DownloadTask in db for "+ task.getAppName()+ " succ!");
						getDownloadContext().removeDownloadTask(task.getTaskId());
						delDownloadFileList.add(task.getSaveFile());
						print("******deleteDownloadTask for " + task.getAppName() + " exec succ!");
						print("-----------------------------------------------------------");
					}else{
						print("??????deleteDownloadTask: delete DownloadTask in db for "+ task.getAppName()+ " fail! deleteDownloadTask exec fail!!!");
					}				
				} 
			}
			if (delDownloadFileList != null && delDownloadFileList.size() > 0) {
				FileDeleteThread fileDeleteThread = new FileDeleteThread(null,delDownloadFileList, FileDeleteThread.DELETEMULTIPLEFILES);
				addFileDeleteThread(fileDeleteThread);
			}
		}		
	}

	/**
	 * Cancels one task, but only when it is non-null and the context still counts it as
	 * unfinished. A finished task is ignored here and goes through deleteDownloadTask instead. The
	 * steps mirror the batch cancel: report, pause if downloading, delete the database rows,
	 * remove from the context, then delete the single save file on its own FileDeleteThread.
	 */
	@Override
	public void cancelDownloadTask(DownloadTask downloadTask) {
		if (downloadTask != null
				&& getDownloadContext().isDownloadTaskUnfinished(downloadTask)) {

			// Cancel DownLoad Task
			{
				// Report "Cancel DownLoad" to Remote Server
				reportDownloadCancel(downloadTask);
				// set downloadtask status to PAUSE in memory and delete all
				// downloadingThread records in DB first
				if (downloadTask.getState() instanceof Downloading) {
					downloadTask.setState(DownloadContext.PAUSE);
				}
				// On a database failure the method returns before touching memory or disk, so the
				// task stays listed and its partial file stays in place.
				if (deleteDownloadingThreadAndDownloadTask(downloadTask.getTaskId())) {
					print("******cancelSingleDownloadTask: deleteDownloadingThreadAndDownloadTask for downloadTask(appName:"
									+ downloadTask.getAppName() + ") succ!");
				} else {
					print("******cancelSingleDownloadTask: deleteDownloadingThreadAndDownloadTask for downloadTask(appName:"+ downloadTask.getAppName() + ") Fail! Exit!!!");
					return;
				}
				// remove task from downloadContext's list, then delete file to
				// save space
				print("******Next to remove downloadTask(appName:"
						+ downloadTask.getAppName() + ") from downloadContext List and delete its File on disk!");

				getDownloadContext()
						.removeDownloadTask(downloadTask.getTaskId());
				FileDeleteThread fileDeleteThread = new FileDeleteThread(
						downloadTask.getSaveFile(), null,
						FileDeleteThread.DELETESINGLEFILE);
				addFileDeleteThread(fileDeleteThread);

				print("******cancelSingleDownloadTask for "
						+ downloadTask.getAppName() + " exec succ!");
				print("-----------------------------------------------------------");
			}
		}
	}

	/**
	 * Empties the in-memory DownloadContext when leaving the store. Each task is set to PAUSE and
	 * removed by id, then failed rows in the database are changed to paused. Nothing is reported
	 * remotely and no files or part rows are deleted, which leaves the tasks for initDownloadTask
	 * to load again from the database.
	 */
	@Override
	public void clearDownloadTaskForExitAppStore(){	
		//set all downloadTasks's status to PAUSE in downloadContext list
		print("!!!!!!!!!!!!!!clearDownloadTaskForExitAppStore execute!!!!!!!!!!!!!!!!!");
		List<DownloadTask> allValues = getDownloadContext().getAllTasks();
		Iterator<DownloadTask> it = allValues.iterator();
	    while (it.hasNext()) {
	        DownloadTask tmpDownloadTask = it.next();
	        // The state is set before removal, so any code still holding this task object sees
	        // PAUSE rather than its old state.
	        tmpDownloadTask.setState(DownloadContext.PAUSE);
	        getDownloadContext().removeDownloadTask(tmpDownloadTask.getTaskId());
	    }
	    
	    // set all downloadTask's failed status in DB to PAUSE
	    getDbService().updateFailTaskToPause();
	    print("************!!! Update downloading to pause succ!");

	}

	/**
	 * Starts a brand-new download on devices that are not SmartTV. After validation and a start
	 * report, it picks the target directory: the task's savePath on external storage, or the app's
	 * files directory when isDownloadToDataFiles is on. It then checks device free space and the
	 * download directory's quota, writes the task and its parts to the database, adds the task to
	 * the context, creates the empty file in data mode and queues one DownloadThread per thread
	 * slot. Failure codes: 1 no external storage, 15 no save path, 2 device space, 16 directory
	 * quota, 7 database insert, 3 file or thread creation.
	 */
	@Override
	public int createDownloadTask(DownloadTask downloadTask) {
		int resultCode = -1;

		// A create date of 0 means unset, so today's date from CalculateDate is stamped; a date
		// the task already carries is kept.
		if (downloadTask.getCreateDate() == 0) {
			downloadTask.setCreateDate(CalculateDate.today().getTime());
		}
		
		long downloadAppSize = downloadTask.getAppSize();
		// Validation runs again even after doDownloadTask has run it, so a direct call to this
		// method still gets the field checks.
		resultCode = checkDownloadTask(downloadTask);
		if(resultCode == 0) {
			// The start is reported before the storage checks. A task that then fails on space is
			// reported as both started and failed.
			reportDownloadStart(downloadTask);
				File downloadFile = null;
				// Outside data mode the download goes to the path the task already carries, which
				// must sit on mounted, writable external storage.
				if(!getEnvironmentService().isDownloadToDataFiles()){
					print("********Not downloadToDataFiles Mode!!!!!!");
					if (!EnvironmentService.externalMemoryAvailable()) {
						// fail please mount SDCard
						print("sd card not exist or cannot write data!");
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(1);
						reportDownloadFailed(downloadTask);
						resultCode = 1;
						return resultCode;
					}
					String dlAppsPath = downloadTask.getSavePath();
					if(dlAppsPath == null || dlAppsPath.equals("")) {
						print("Cannot get appDownload path!");
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(15);
						reportDownloadFailed(downloadTask);
						resultCode = 15;
						return resultCode;
					}
					print( " save file path: " + dlAppsPath);
					// A missing directory is created. downloadFile then names the directory, not
					// the package file, and is what the quota check below measures.
					File file = new File(dlAppsPath);
					if (!file.exists()) {
						file.mkdirs();
						print("create download path:" + dlAppsPath + " succ!");
					} else {
						print("File download Path is exist, no use to create dir!");
					}
					downloadFile = file;
				}else{
					print("**********Download To DataFiles Mode!");
					// Data mode stores the package in the app's private files directory. savePath
					// is rewritten to match, so the database record written below points there.
					downloadFile = getContext().getFilesDir();
					//To avoid save path info/ File info errors in databse, so change downloadTask's path, file to new!
					downloadTask.setSavePath(downloadFile.toString());
				}

				long applicationSize = downloadAppSize;				
				//Check device current available storage space for app download
				print("?????????**********download app file size:" + applicationSize);
				// Free space on the device and the reserve that must stay free both come from
				// EnvironmentService, in the same units as the task's app size.
				long availableStorageSpace = getEnvironmentService()
						.getAvailableStorageSizeForAppDownload();
				print("?????????**********Device storage left availableStorageSpace size:"+ availableStorageSpace);
				
				// check device current storage space left 
				long shouldLeftStorageSpace = getEnvironmentService()
						.getAppDownloadStorageLeftSize();
				print("?????????***********Device storage should left space:"+ shouldLeftStorageSpace);
				
				// Example: with 500 MB available, a 100 MB package and a 400 MB reserve, 500 <=
				// 100 + 400 holds and the task fails with code 2. The comparison is strict, so
				// free space must exceed size plus reserve by at least one byte.
				if (availableStorageSpace <= (applicationSize	+ shouldLeftStorageSpace)) {
					// fail please clean storage space :<availableSpace/shouldLeftSpace
					print("Device storage left space is not enough for download application!");
					downloadTask.setState(DownloadContext.FAILED);
					downloadTask.setErrorCode(2);
					reportDownloadFailed(downloadTask);
					resultCode = 2;
					return resultCode;
				}
				//Check whether Download_Dir exist's space can acommodate, when availableSpace ok
				long downloadDirTotalSpace = getEnvironmentService().getAppDownloadDirMaxSize();
				print("******!!!Download dir total size is:"+downloadDirTotalSpace);
				long downloadDirUsedSize = FileUtil.getFileSizeInDir(downloadFile);
				print("******!!!Download dir used size is :"+downloadDirUsedSize);
				// Quota left is the configured maximum minus the bytes already in the directory;
				// for example, a 1000 MB maximum with 700 MB used leaves 300 MB.
				long downloadDirLeftSpace = downloadDirTotalSpace-downloadDirUsedSize;
				print("******!!!Download dir left space: "+downloadDirLeftSpace);
				
				// The directory must fit the package plus a configured margin, again compared
				// strictly: 300 MB left, a 100 MB package and a 200 MB margin fail with code 16.
				// This check runs after the device check, so when both would fail the reported
				// code is 2.
				if (downloadDirLeftSpace <= (applicationSize	+ getEnvironmentService().getAppDownloadDirLeftSize())) {
					// fail please clean storage space :<availableSpace/shouldLeftSpace
					print("Download dir left space is not enough for download application!");
					downloadTask.setState(DownloadContext.FAILED);
					downloadTask.setErrorCode(16);
					reportDownloadFailed(downloadTask);
					resultCode = 16;
					return resultCode;
				}

				// The state goes to DOWNLOADING before the insert, so the insert sees the task in
				// that state. Later failure branches overwrite it in memory with FAILED.
				downloadTask.setState(DownloadContext.DOWNLOADING);
				// insert downloadTask record into DB
				if (insertDownloadTaskAndDownloadingThreads(downloadTask) != 1) {
					print("insert downloadTask&downloadingThreads into db succ downloadTask(id:" + downloadTask.getTaskId()+ ",name:"+ downloadTask.getAppName()+ ")'s partList size is:"
							+ downloadTask.getParts().size());
					getDownloadContext().addDownloadTask(downloadTask);
					//Create RW File in data/packName/files Directory
					if (getEnvironmentService().isDownloadToDataFiles()) {
						try {
							FileOutputStream fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
							fout.close();
							//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
							downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
							HiLog.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
						} catch (Exception e) {
							e.printStackTrace();
							//report download failed to remote website
							print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(3);
							reportDownloadFailed(downloadTask);
							resultCode = 3;
							// The file removed here is whatever saveFile held before the failed
							// open, because setSaveFile comes after the open. The task stays in
							// the context, and its database rows are neither removed nor updated
							// on this path.
							if(downloadTask.getSaveFile().exists()) {
								downloadTask.getSaveFile().delete();
							}
							return resultCode;
						}				
					}
					try {
						// There is one thread per slot, matched to parts by index, so the parts
						// list must hold at least getThreadSize() entries by now. A shorter list
						// throws inside this try and ends as code 3.
						for (int i = 0; i < downloadTask.getThreadSize(); i++) {
							print("启动线程"+(i+1)+"执行应用下载！");
							DownloadThread downloadThread = new DownloadThread(DownloadServiceImpl.this,downloadTask, (Part) downloadTask.getParts().get(i));
							addDownloadThread(downloadThread);
						}
						resultCode = 0;
					} catch (Exception e) {
						e.printStackTrace();
						print(e.toString());
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(3);
						// Unlike the earlier failures, this one is also written to the database
						// through updateDownloadStatus, with null passed as downloadSize.
						updateDownloadStatus(downloadTask.getTaskId(),
								downloadTask.getState().getStateValue(),
								downloadTask.getErrorCode(), null);
						reportDownloadFailed(downloadTask);
						print("_____update downloadTask error status in db succ!");
						resultCode = 3;
						return resultCode;
					}
					
				} else {
					// fail insert into DB fail
					print("Database Error, Cannot insert DownloadTask record!");
					// Code 7 means the task never entered the context, although the start report
					// has already gone out.
					downloadTask.setState(DownloadContext.FAILED);
					downloadTask.setErrorCode(7);
					reportDownloadFailed(downloadTask);
					resultCode = 7;
					return resultCode;
				}
		}
		// Reached with 0 after the threads are queued, or with the failing code from
		// checkDownloadTask.
		return resultCode;
	}
	
	/**
	 * SmartTV variant of createDownloadTask that chooses the storage itself. The app's files
	 * directory (flash) is used when it has room for the package plus its reserve. Otherwise the
	 * sdcard is used if it is mounted and has room; if not, the task fails with 19 (flash short,
	 * no sdcard) or 20 (both short). It does not run the download-directory quota check of the
	 * other variant. The database insert, context add, file creation on flash and thread queueing
	 * then follow the same rules and codes as createDownloadTask.
	 */
	public int createDownloadTaskForSmartTV(DownloadTask downloadTask) {
		int resultCode = -1;

		if (downloadTask.getCreateDate() == 0) {
			downloadTask.setCreateDate(CalculateDate.today().getTime());
		}
		
		resultCode = checkDownloadTask(downloadTask);
		if(resultCode == 0) {
				// The size is read only after validation here, so it is known to be positive.
				long downloadAppSize = downloadTask.getAppSize();
				reportDownloadStart(downloadTask);
				boolean useFlashToDownload = true;
				long availableFlashStorageSpace = getEnvironmentService()
						.getAndroidDataAvailableMemorySize();
				print("?????????**********/data/data left availableStorageSpace size:"+ availableFlashStorageSpace);
				long shouldLeftFlashStorageSpace = getEnvironmentService()
						.getAndroidDataStorageLeftSize();
				print("?????????***********/data/data should left space:"+ shouldLeftFlashStorageSpace);
				// Example: 300 MB free on flash, a 100 MB package and a 200 MB reserve gives 300
				// <= 300, so flash is refused and the sdcard is tried.
				if (availableFlashStorageSpace <= (downloadAppSize	+ shouldLeftFlashStorageSpace)) {
					print("Flash(/data/data) left space is not enough for download application! Check SDCard...");
					if (!EnvironmentService.externalMemoryAvailable()) {
						// fail please mount SDCard
						print("/data/data left space is not enough for download application, And Sdcard not Exist!!!");
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(19);
						reportDownloadFailed(downloadTask);
						resultCode = 19;
						return resultCode;
					}else{
						// The sdcard gets its own free-space figure and its own reserve, separate
						// from the flash ones.
						long availableSdcardStorageSpace = getEnvironmentService().getMntSdcardAvailableMemorySize();
						print("?????????**********/mnt/sdcard left availableStorageSpace size:"+ availableSdcardStorageSpace);
						long shouldLeftSdcardStorageSpace = getEnvironmentService().getMntSdcardStorageLeftSize();
						print("?????????***********/mnt/sdcard should left space:"+ shouldLeftSdcardStorageSpace);
						// The sdcard is compared strictly as well, using the whole package size
						// because nothing has been downloaded yet.
						if(availableSdcardStorageSpace <= (downloadAppSize	+ shouldLeftSdcardStorageSpace)) {
							//fail please clean Sdcard storage space
							print("/data/data left space is not enough for download application, And Sdcard space is not enough too!!!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(20);
							reportDownloadFailed(downloadTask);
							resultCode = 20;
							return resultCode;
						}else{
							//Download To sdcard
							useFlashToDownload = false;
						}
					}
				}
				
				// On flash only savePath is set here; saveFile is set after the empty file is
				// created below. On the sdcard both are set now.
				if(useFlashToDownload){
					String filePathStr = getContext().getFilesDir().toString();
					downloadTask.setSavePath(filePathStr);
					print("**********Application will be Downloaded To Flash, path:"+downloadTask.getSavePath()+"!");
				}else{
					// The sdcard path comes from the environment, not from the task, so any
					// savePath the task carried is replaced.
					String dlAppsPath = getEnvironmentService().getAppDownloadPathInSdcard();
					if(dlAppsPath == null || dlAppsPath.equals("")) {
						print("Cannot get appDownload path in /mnt/sdcard !");
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(15);
						reportDownloadFailed(downloadTask);
						resultCode = 15;
						return resultCode;
					}
					downloadTask.setSavePath(dlAppsPath);
					// saveFile is savePath, then the platform separator, then fileName; for
					// example, a path ending in apps and a file named game.apk gives
					// apps/game.apk.
					File saveFile = new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName());
					downloadTask.setSaveFile(saveFile);
					print("**********Application will be Downloaded To /mnt/sdcard, path:"+downloadTask.getSavePath()+"!");
					File file = new File(dlAppsPath);
					if (!file.exists()) {
						file.mkdirs();
						print("create download path in /mnt/sdcard:" + dlAppsPath + " succ!");
					} else {
						print("App download Path is exist in /mnt/sdcard, no use to create dir!");
					}
				}
				
				
				downloadTask.setState(DownloadContext.DOWNLOADING);
				// insert downloadTask record into DB
				if (insertDownloadTaskAndDownloadingThreads(downloadTask) != 1) {
					print("insert downloadTask&downloadingThreads into db succ,downloadTask(id:" + downloadTask.getTaskId()+ ",name:"+ downloadTask.getAppName()+ ")'s partList size is:"
							+ downloadTask.getParts().size());
					getDownloadContext().addDownloadTask(downloadTask);
					
					// Create And Check RW File in filePathStr
					if (useFlashToDownload) {
						try {
							FileOutputStream fout = null;
							fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
							fout.close();
							//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
							downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
							Log.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
						} catch (Exception e) {
							e.printStackTrace();
							//report download failed to remote website
							print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(3);
							reportDownloadFailed(downloadTask);
							resultCode = 3;
							if(downloadTask.getSaveFile().exists()) {
								downloadTask.getSaveFile().delete();
							}
							return resultCode;
						}
					}
					
					try {
						for (int i = 0; i < downloadTask.getThreadSize(); i++) {
							print("启动线程"+(i+1)+"执行应用下载！");
							DownloadThread downloadThread = new DownloadThread(DownloadServiceImpl.this,downloadTask, (Part) downloadTask.getParts().get(i));
							addDownloadThread(downloadThread);
						}
						resultCode = 0;
					} catch (Exception e) {
						e.printStackTrace();
						print(e.toString());
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(3);
						updateDownloadStatus(downloadTask.getTaskId(),
								downloadTask.getState().getStateValue(),
								downloadTask.getErrorCode(), null);
						print("_____update downloadTask error status in db succ!");
						reportDownloadFailed(downloadTask);
						resultCode = 3;
						return resultCode;
					}
					
				} else {
					// fail insert into DB fail
					print("Database Error, Cannot insert DownloadTask record!");
					downloadTask.setState(DownloadContext.FAILED);
					downloadTask.setErrorCode(7);
					reportDownloadFailed(downloadTask);
					resultCode = 7;
					return resultCode;
				}
		}
		return resultCode;
	}

	/**
	 * Deletes every finished task the context lists, together with its files, through
	 * batchDeleteDownloadTask.
	 */
	@Override
	public void deleteAllDownloadTask() {
		
		List<DownloadTask> dList = getDownloadContext().getFinishedTasks();
		batchDeleteDownloadTask(dList);

	}
	
	/**
	 * Same as deleteAllDownloadTask, but limited to the context's finished upgrade tasks.
	 */
	@Override
	public void deleteAllUpgradeDownloadTask() {
		
		List<DownloadTask> dList = getDownloadContext().getUpgradeFinishedTasks();
		batchDeleteDownloadTask(dList);

	}

	/**
	 * Removes one finished task: database rows first, then the context entry, then its save file
	 * on a FileDeleteThread. A null or unfinished task is ignored, and a database failure leaves
	 * memory and disk untouched. Both this method and the id overload it calls lock this instance,
	 * which Java allows because the lock is reentrant.
	 */
	@Override
	public synchronized void deleteDownloadTask(DownloadTask downloadTask) {

		// Delete DownLoad Task
		if (downloadTask != null && downloadTask.getState() instanceof Finished) {
			if (deleteDownloadTask(downloadTask.getTaskId())) {
				// 成功删除，将任务从队列中删去，并且文件的删除放到FileDelete线程中
				print("??????deleteSingleDownloadTask: delete DownloadTask in db for "+ downloadTask.getAppName()+ " succ!");
				getDownloadContext().removeDownloadTask(downloadTask.getTaskId());
				FileDeleteThread fileDeleteThread = new FileDeleteThread(downloadTask.getSaveFile(), null,FileDeleteThread.DELETESINGLEFILE);
				addFileDeleteThread(fileDeleteThread);
				print("******deleteSingleDownloadTask for " + downloadTask.getAppName()+ " exec succ!");
				print("-----------------------------------------------------------");
			}else{
				print("??????deleteSingleDownloadTask: delete DownloadTask in db for "
						+ downloadTask.getAppName() + " fail! deleteDownloadTask exec fail!!!");
			}
		}
	}

	/**
	 * Deletes the task's part rows and task row in one DbService call, then drops the task from
	 * the context. It returns false only when an exception is thrown, and then the context entry
	 * stays because the removal comes after the database call.
	 */
	@Override
	public synchronized boolean deleteDownloadTask(long taskId) {
		boolean deleteResult = true;
		try {
			getDbService().deleteDownloadingThreadAndDownloadTask(taskId);
			getDownloadContext().removeDownloadTask(taskId);
		} catch (Exception e) {
			deleteResult = false;
			e.printStackTrace();
			print("Delete DownloadTask according to TaskId error!"+ e.toString());
		}
		return deleteResult;
	}
	
	/**
	 * Deletes the download record of a package after install. The finished task matching both
	 * package name and version is read from the database, not from the context, and passed to
	 * deleteDownloadTask, which still requires that object to be Finished.
	 */
	@Override
	public synchronized void deleteDownloadTaskAfterInstall(String packName, String appVersion) {
		
		DownloadTask	downloadTask = getFinishedDownloadTaskByPackNameAndAppVersion(packName,appVersion);
		if (downloadTask != null) {
			// delete DownLoad Task
			print("!!!!!!!!!!!!DownloadTask is not null! TaskId:"+downloadTask.getTaskId());
			deleteDownloadTask(downloadTask);
			
		}else{
			print("!!!!!!!!!!!!***Install delete:DownloadTask is null!");
		}
	}

	/**
	 * Looks up the installed package, then finds a finished task whose package name and APK
	 * version match the installed versionCode as a string, and deletes it through the download
	 * service registered in HiCommonService. versionName and the app label are only logged. An
	 * empty name, a package that is not installed or a failed task lookup each end quietly. Any
	 * other exception is caught and printed.
	 */
	@Override
	public synchronized void deleteDownloadTaskByPackageName(Context context,String packageName) {
		try {
			if (!TextUtils.isEmpty(packageName)) {
				PackageInfo installedpackageInfo = HiCommonService
						.getInstance().getAppService()
						.getPackageInfoByPackageName(context, packageName);
				if (installedpackageInfo != null) {
					// app's versionName property
					String appVersionName = installedpackageInfo.versionName;
					print("Install App's versionName:" + appVersionName);
					int appVersionCode = installedpackageInfo.versionCode;
					print("Install App's versionCode:" + appVersionCode);
					PackageManager manager = HiCommonService.getInstance()
							.getAppService().getPackageManager(context);

					// installed app's name
					String appInstalledName = installedpackageInfo.applicationInfo
							.loadLabel(manager).toString();
					print("Install App's Name:" + appInstalledName);

					DownloadTask downloadTask = null;
					try {
						// The lookup keys on versionCode, not versionName; a versionCode of 42,
						// for example, is passed as the string "42".
						downloadTask = HiCommonService.getInstance()
								.getDbService()
								.getInstalledFinishedDownloadTaskByPackNameAndApkVersion(
										packageName,
										String.valueOf(appVersionCode));
					} catch (Exception e) {
						e.printStackTrace();
						print("!!!!!!Exception when get Finished DownloadTask By Packname and ApkVer:"+ e.toString());
					}
					if (downloadTask != null) {
						// Deletion goes through the DownloadService held by HiCommonService rather
						// than directly through this object.
						HiCommonService.getInstance().getDownloadService()
								.deleteDownloadTask(downloadTask);
					} else {
						print("clear install apk fail,downloadTask is null!");
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the same database call as deleteDownloadTask(long) but leaves the context alone. This
	 * lets the cancel paths remove the task from memory only after its rows are gone. Returns
	 * false when the call throws.
	 */
	public synchronized boolean deleteDownloadingThreadAndDownloadTask(long taskId){
		boolean deleteResult = true;
		try {
			getDbService().deleteDownloadingThreadAndDownloadTask(taskId);
		} catch (Exception e) {
			deleteResult = false;
			e.printStackTrace();
			print("Delete DownloadingThread&&DownloadTask according to TaskId error!"	+ e.toString());
		}
		return deleteResult;
	}

	@Override
	public synchronized void deleteDownloadingThreadByTaskId(long taskId) {
		try {
			getDbService().deleteDownloadingThreadByTaskId(taskId);
		} catch (Exception e) {
			e.printStackTrace();
			print("Delete DownloadingThread according to TaskId error!"	+ e.toString());
		}
	}

	@Override
	public int doDownloadTask(DownloadTask downloadTask) {
		HiLog.d("DownloadThread", "do DownloadThread: "+ downloadTask.getState().toString());
		print("?????????appid:" + downloadTask.getAppId());
		print("?????????appName:" + downloadTask.getAppName());
		print("?????????appVersion:" + downloadTask.getAppVersion());
		print("?????????packageName:" + downloadTask.getAppPackName());
		print("?????????appSize:" + downloadTask.getAppSize());
		print("?????????iconUrl:" + downloadTask.getAppIconUrl());

		print("?????????savePath:" + downloadTask.getSavePath());
		print("?????????fileName:" + downloadTask.getFileName());
		// Requires a non-null save file, because toString() is called on it before any check runs.
		print("?????????saveFile:" + downloadTask.getSaveFile().toString());

		print("?????????downloadUrl:" + downloadTask.getAppDownloadUrl());
		print("?????????downloadType:" + downloadTask.getDownloadType());
		print("?????????storeType:" + downloadTask.getStoreType());
		print("?????????genreInfo:" + downloadTask.getGenreInfo());
		print("?????????sessionId:" + downloadTask.getSessionId());

		int resultCode = -1;
		// A validation failure returns here before the context lookup, so a bad request never
		// touches an existing task.
		resultCode = checkDownloadTask(downloadTask);
		if (resultCode == 0) {
			int downloadOp = -1;
			// Tasks are matched on app id and version only. The same app at another version counts
			// as a new task.
			DownloadTask sourceDownloadTask = getDownloadContext()
					.getDownloadTaskByAppIdAndAppVer(
							downloadTask.getAppId(),
							downloadTask.getAppVersion());

			if (sourceDownloadTask != null) {
				if (sourceDownloadTask.getState() instanceof Finished) {
					// means downloadTask exist and is already finished
					// downloading!
					print("exist and is already finished downloading!");
					downloadTask.setState(DownloadContext.FINISHED);
					// -2 marks an already finished download and differs from the 0 and positive
					// codes that the other branches return.
					downloadOp = -2;
				} else {
					// The resume runs on the stored task, not on the argument, so values set only
					// on the argument, such as a new save path, do not reach the resumed download.
					print("unfinished, resume its download process!");
					// resume download process
					if (getEnvironmentService().isSmartTVDevice()) {
						// resume download task for SmartTV
						downloadOp = resumeDownloadTaskForSmartTV(sourceDownloadTask);
					} else {
						downloadOp = resumeDownloadTask(sourceDownloadTask);
					}

				}
			} else {
				print("??????********A whole new downloadTask!");
				// create new download task
				if (getEnvironmentService().isSmartTVDevice()) {
					// create download task for SmartTV
					downloadOp = createDownloadTaskForSmartTV(downloadTask);
				} else {
					downloadOp = createDownloadTask(downloadTask);
				}
			}
			return downloadOp;
		} else {
			return resultCode;
		}
	}

	@Override
	public synchronized void finishDownloadDbProcess(long taskId) {
		try {
			getDbService().finishDownloadDbProcess(taskId);
		} catch (Exception e) {
			e.printStackTrace();
			print("finish Download DB Process Error!!!" + e.toString());
		}
	}

	@Override
	public DownloadContext getDownloadContext() {
		return HiCommonService.getInstance().getDownloadContext();
	}

	@Override
	public DownloadTask getDownloadTaskByTaskId(String taskId) {
		return getDbService().getDownloadTaskByTaskId(taskId);
	}

	// 根据包名和应用版本号获取下载完成的任务
	@Override
	public DownloadTask getFinishedDownloadTaskByPackNameAndAppVersion(
			String packageName, String appVersion) {
		return getDbService().getFinishedDownloadTaskByPackNameAndAppVersion(
				packageName, appVersion);
	}

	/**
	 * Restores download state at startup. First all downloading rows in the database are set to
	 * paused, so no restored task claims to be downloading. Then every stored task is loaded,
	 * unfinished ones get their parts read back from the database, and each is put into the
	 * context. An exception stops the loop and is only logged, so tasks after the failing one are
	 * not loaded.
	 */
	@Override
	public synchronized void initDownloadTask() {
		try {
			// downloadTasks is read directly as a field of DownloadContext; its size shows what
			// was already in memory before loading.
			print("???????******!!!!!!!!Exist Download Map from last time's size:"+ getDownloadContext().downloadTasks.size());
			 //第一步， 检查所有downloadingTasks表将Downloading状态的调整为PAUSE
			HiCommonService.getInstance().getDbService().updateDownloadingToPause();
			print("************!!! Update downloading to pause succ!");
			
			//第二步，查出所有downloadTask ,添加到downloadContext中
			List<DownloadTask> downloadList = HiCommonService.getInstance().getDbService().getDownloadTasks();
			if (downloadList != null && downloadList.size() > 0) {
				print("*********!!! Download Init Data, downloadList size:"+ downloadList.size());
				for (DownloadTask r : downloadList) {
					print("appName(taskId):" + r.getAppName() + "(" + r.getTaskId() + "),"+ "status is:" + r.getState().getStateValue());
					// This comparison only chooses which log line is printed. The decision that
					// matters is made by isDownloadTaskUnfinished below.
					if(r.getState().getStateValue()==6){
						print("download finish!");
					}else{
						print("download unfinish!");
					}
					// Only tasks the context counts as unfinished get their parts rebuilt from the
					// part rows, since those are the tasks a resume will split into threads.
					if (getDownloadContext().isDownloadTaskUnfinished(r)) {
						//有效的downloadTask才还原 partList
						print("build PartList for taskid:"+r.getTaskId());
						r.setParts(HiCommonService.getInstance().getDbService().getPartsByTaskId(r.getTaskId()));
					}
					// Tasks are added whether finished or not, so the context lists both kinds
					// after startup.
					getDownloadContext().addDownloadTask(r);
					print("!!!!!!!!!!!******put downloadTask into ctx succ! downloadTask parts size:"+r.getParts().size());
					Iterator<Part> parts = r.getParts().iterator();
					while(parts.hasNext()){
						Part part = parts.next();
						print("!!!!!!!!!!!******PartName:" + part.getPartName()	+ "   TaskId:"+ part.getTaskId()+ "   Begin:" + part.getBegin()
								+ "   Length:" + part.getLength()	+ "     DownloadSize:" + part.getCurrentLength());						
					}
				}
			} else {
				print("*********!!! Download Init Data, downloadList size is 0 or is null!");
			}
		} catch (Exception e) {
			print("***************!!!!!!!Exception in Download Task Data Init process!");
			print(e.toString());
		}
	}
	
	/**
	 * Inserts only the task row and returns its row id, or -1 when DbService throws.
	 */
	public synchronized long insertDownloadTask(DownloadTask downloadTask) {
		long rowid = -1;
		try {
			rowid = getDbService().insertDownloadTask(downloadTask);
		} catch (Exception e) {
			e.printStackTrace();
			print("insert downloadTask into DB Process Error!!!" + e.toString());
		}
		return rowid;
	}
	
	/**
	 * Inserts the task and its per-thread part rows together. The result starts at 1 and the
	 * create paths treat 1 as failure, so a thrown exception reads as a failed insert, while any
	 * other returned value counts as success.
	 */
	public synchronized int insertDownloadTaskAndDownloadingThreads(DownloadTask downloadTask) {
		int rowid = 1;
		try {
			rowid = getDbService().insertDownloadTaskAndDownloadingThreads(downloadTask);
		} catch (Exception e) {
			e.printStackTrace();
			print("insert downloadTask and downloadingThreads Error!!!" + e.toString());
		}
		return rowid;
	}

	@Override
	public synchronized boolean insertDownloadingThread(DownloadTask downloadTask) {
		return getDbService().insertDownloadingThread(downloadTask);
	}

	@Override
	public void pauseAllDownloadTask() {
		List<DownloadTask> downloadList = getDownloadContext().getDownloadingTasks();
		for (DownloadTask downloadTask : downloadList) {
			reportDownloadPause(downloadTask);
			downloadTask.setState(DownloadContext.PAUSE);
		}
	}

	@Override
	public void pauseAllUpgradeDownloadTask() {
		List<DownloadTask> upgradeDownloadList = getDownloadContext().getUpgradeDownloadingTasks();
		for (DownloadTask downloadTask : upgradeDownloadList) {
			reportDownloadPause(downloadTask);
			downloadTask.setState(DownloadContext.PAUSE);
		}
	}

	@Override
	public void pauseDownloadTask(DownloadTask downloadTask) {
		if (downloadTask != null
				&& !(downloadTask.getState() instanceof Finished)) {
			reportDownloadPause(downloadTask);
			downloadTask.setState(DownloadContext.PAUSE);
			HiLog.d("DownloadThread",
					"DownloadThread: " + downloadTask.getState().toString());
		}
	}

	/**
	 * This and the other report methods below forward the task unchanged to the RemoteService from
	 * HiCommonService and change no local state.
	 */
	@Override
	public void reportDownloadCancel(DownloadTask downloadTask) {
		getRemoteService().reportDownloadCancel(downloadTask);
	}
	
	@Override
	public void reportDownloadFailed(DownloadTask downloadTask) {
		getRemoteService().reportDownloadFailed(downloadTask);
	}

	@Override
	public void reportDownloadFinish(DownloadTask downloadTask) {
		getRemoteService().reportDownloadFinish(downloadTask);
	}

	@Override
	public void reportDownloadPause(DownloadTask downloadTask) {
		getRemoteService().reportDownloadPause(downloadTask);
	}

	@Override
	public void reportDownloadResume(DownloadTask downloadTask) {
		getRemoteService().reportDownloadResume(downloadTask);
	}

	@Override
	public void reportDownloadStart(DownloadTask downloadTask) {
		getRemoteService().reportDownloadStart(downloadTask);
	}
	
	/**
	 * Resumes a paused or failed task on devices that are not SmartTV; a task already Downloading
	 * or Finished returns 0 untouched. Otherwise it validates the task and the network, reports
	 * the resume, and decides whether the file on disk can be continued. A usable file keeps the
	 * existing parts. An unusable file is deleted, the parts are split afresh and rewritten to the
	 * database, and the download restarts from zero. Both routes check device space and directory
	 * quota, then queue one DownloadThread per part.
	 */
	@Override
	public int resumeDownloadTask(DownloadTask downloadTask) {
		int resultCode = -1;
		if (downloadTask.getState() instanceof Downloading
				|| downloadTask.getState() instanceof Finished) {
			// nothing to do.
			resultCode = 0;
		} else {
			//resume download process
			print("?????????GoInto resumeDownloadTask(For PAD,SmartPhone And Hit1000!!!)");
			// The field checks run before the network check, so a task with bad fields gets its
			// field code, not code 4.
			resultCode = checkDownloadTask(downloadTask);
			if (resultCode == 0) {
				resultCode = checkEnvironmentValid(downloadTask);
				if(resultCode == 0) {
					// The resume is reported once both checks pass, before any storage check that
					// could still fail it.
					reportDownloadResume(downloadTask);
					long downloadAppSize = downloadTask.getAppSize();
					// This flag means the file may be continued, not only that it exists: a
					// missing file with downloadSize 0 also counts as true.
					boolean isDownloadFileExist = false;
					File downloadFile = null;
					if(!getEnvironmentService().isDownloadToDataFiles()) {
						//check file
						
						if (!EnvironmentService.externalMemoryAvailable()) {
							// fail please mount SDCard
							print("sd card not exist or cannot write data!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(1);
							reportDownloadFailed(downloadTask);
							resultCode = 1;
							return resultCode;
						}
						// Outside data mode the stored savePath is reused as is, so a task keeps
						// the directory it was created with.
						String dlAppsPath = downloadTask.getSavePath();
						if(dlAppsPath == null || dlAppsPath.equals("")) {
							print("Cannot get sdcard directory path!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(15);
							reportDownloadFailed(downloadTask);
							resultCode = 15;
							return resultCode;
						}
						
						File file = new File(dlAppsPath);
						// A missing directory is recreated, and continuing then depends on
						// downloadSize alone: 0 bytes recorded means starting over costs nothing,
						// so the flag stays true.
						if (!file.exists()) {
							// download Path is not exist
							file.mkdirs();
							if (downloadTask.getDownloadSize() == 0) {
								isDownloadFileExist = true;
								print("Download Path not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, so isDownloadFileExist= true!");
							} else {
								isDownloadFileExist = false;
								print("Download Path not exist, And app("+downloadTask.getAppName() +") has downloaded, so isDownloadFileExist=false!");
							}
							
						} else {
							// download Path is exist
							// Check download file is exist
							if (!downloadTask.getSaveFile().exists()) {
								// download file is not exist
								if (downloadTask.getDownloadSize() == 0) {
									isDownloadFileExist = true;
									print("Download File is not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, isDownloadFileExist=true!");
								} else {
									isDownloadFileExist = false;
									print("Download File is not exist, But app("+downloadTask.getAppName() +") has downloaded, isDownloadFileExist=false!");
								}
							} else {
								// downloadFile is exist
								print("_________Already download size(real size):"+ downloadTask.getSaveFile().length());
								print("_________Already download size(count by currentLength):"+ downloadTask.getDownloadSize());
								// Example: a 40 MB file on disk against a recorded 50 MB means
								// bytes the parts count as written are gone, so the file is
								// rejected; 50 MB or more on disk is accepted.
								if (downloadTask.getSaveFile().length() < downloadTask.getDownloadSize()) {
									isDownloadFileExist = false;
									print("Download File length error, isDownloadFileExist set to false!");
								} else {
									isDownloadFileExist = true;
									print("Download File right, isDownloadFileExist set to true!");
								}
							}
						}
						downloadFile = file;
					}else{
						// In data mode the save path and file are rebuilt from the files directory
						// and fileName, replacing whatever the stored task held.
						downloadFile = getContext().getFilesDir();
						//To avoid errors in databse for APP_parts'currentSize record record savePath info, so change downloadTask's path, file to new!
						downloadTask.setSavePath(getContext().getFilesDir().toString());
						downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
						print("******!!!!!!!Resume download process: change downloadTask(name:"+downloadTask.getAppName()+") File path to:"+downloadTask.getSaveFile().toString());
						//Check that app's file is exist in data/data/<pckName>/files dir
						if (!downloadTask.getSaveFile().exists()) {
							// download file is not exist
							if (downloadTask.getDownloadSize() == 0) {
								isDownloadFileExist = true;
								print("Download File is not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, isDownloadFileExist=true!");
							} else {
								isDownloadFileExist = false;
								print("Download File is not exist, But app("+downloadTask.getAppName() +") has downloaded, isDownloadFileExist=false!");
							}
						} else {
							// downloadFile is exist
							print("_________Already download size(real size):"+ downloadTask.getSaveFile().length());
							print("_________Already download size(count by currentLength):"+ downloadTask.getDownloadSize());
							if (downloadTask.getSaveFile().length() < downloadTask.getDownloadSize()) {
								isDownloadFileExist = false;
								print("Download File length error, isDownloadFileExist set to false!");
							} else {
								isDownloadFileExist = true;
								print("Download File right, isDownloadFileExist set to true!");
							}
						}
					}
					
					long applicationSize = downloadAppSize;
					
					if (isDownloadFileExist) {
						// Only the missing part needs room: a 100 MB package with 40 MB on disk
						// needs 60 MB plus the reserve. File.length() returns 0 for a missing
						// file, so a task with nothing downloaded is checked for its full size.
						applicationSize =  (long)(applicationSize  - downloadTask.getSaveFile().length());
						print("******!!!Resume download Filesize: "+ applicationSize);
						
						//Check device current available storage space for app download
						long availableStorageSpace = getEnvironmentService()
								.getAvailableStorageSizeForAppDownload();
						print("?????????**********Device storage left availableStorageSpace size:"+ availableStorageSpace);
						// check device current storage space left 
						long shouldLeftStorageSpace = getEnvironmentService()
								.getAppDownloadStorageLeftSize();
						print("?????????**********Device storage should left space:"+ shouldLeftStorageSpace);
						
						if (availableStorageSpace <= (applicationSize + shouldLeftStorageSpace)) {
							// fail please clean storage space :<availableSpace/shouldLeftSpace
							print("Device storage left space is not enough for resume download application!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(2);
							reportDownloadFailed(downloadTask);
							resultCode = 2;
							return resultCode;
						}
						//Check whether Download_Dir exist's space can acommodate, when availableSpace ok
						long downloadDirTotalSpace = getEnvironmentService().getAppDownloadDirMaxSize();
						print("******!!!Download dir total size is:"+downloadDirTotalSpace);
						long downloadDirUsedSize = FileUtil.getFileSizeInDir(downloadFile);
						print("******!!!Download dir used size is :"+downloadDirUsedSize);
						long downloadDirLeftSpace = downloadDirTotalSpace-downloadDirUsedSize;
						print("******!!!Download dir left space: "+downloadDirLeftSpace);
						
						if (downloadDirLeftSpace <= (applicationSize	+ getEnvironmentService().getAppDownloadDirLeftSize())) {
							// fail please clean storage space :<availableSpace/shouldLeftSpace
							print("Download dir left space is not enough for resume download application!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(16);
							reportDownloadFailed(downloadTask);
							resultCode = 16;
							return resultCode;
						}
						
						print("---------DownloadTask(appName:"+downloadTask.getAppName()+") state:"+downloadTask.getState().getStateValue());
						//set downloadTask status to DOWNLOADING in memory
						downloadTask.setState(DownloadContext.DOWNLOADING);
						print("----------part Num:"+downloadTask.getParts().size());
						print("----------download size:"+downloadTask.getDownloadSize());
						
						// A missing file is created before the threads start only in data mode. An
						// existing file is not reopened, because openFileOutput without append
						// would truncate the downloaded bytes.
						if (!downloadTask.getSaveFile().exists() && getEnvironmentService().isDownloadToDataFiles()) {
							try {
								FileOutputStream fout = null;
								fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
								fout.close();
								//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
								downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
								Log.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
							} catch (Exception e) {
								e.printStackTrace();
								//report download failed to remote website
								print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
								downloadTask.setState(DownloadContext.FAILED);
								downloadTask.setErrorCode(3);
								reportDownloadFailed(downloadTask);
								resultCode = 3;
								return resultCode;
							}
						}
						
						try {
							// Threads are built from the existing parts list, one per part, not
							// from getThreadSize().
							for (int i = 0; i < downloadTask.getParts().size(); i++) {
								Part part = (Part) downloadTask.getParts().get(i);
								DownloadThread downloadThread = new DownloadThread(DownloadServiceImpl.this,downloadTask, part);
								addDownloadThread(downloadThread);
							}
							resultCode = 0;
						} catch (Exception e) {
							e.printStackTrace();
							print(e.toString());
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(3);
							//update status to error in db
							updateDownloadStatus(
									downloadTask.getTaskId(),
									downloadTask.getState().getStateValue(),
									downloadTask.getErrorCode(), null);
							print("_____update downloadTask error status in db succ!");
							reportDownloadFailed(downloadTask);
							resultCode = 3;
							return resultCode;
						}
					} else {
					
						applicationSize = downloadAppSize - downloadTask.getSaveFile().length();
						print("******!!!Resume download Filesize: "+ applicationSize);
						
						//Check device current available storage space for app download
						long availableStorageSpace = getEnvironmentService()
								.getAvailableStorageSizeForAppDownload();
						print("?????????**********Device storage left availableStorageSpace size:"+ availableStorageSpace);
						// check device current storage space left 
						long shouldLeftStorageSpace = getEnvironmentService()
								.getAppDownloadStorageLeftSize();
						
						if (availableStorageSpace <= (applicationSize	+ shouldLeftStorageSpace)) {
							// fail please clean storage space :<availableSpace/shouldLeftSpace
							print("Device storage left space is not enough for resume download application!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(2);
							reportDownloadFailed(downloadTask);
							resultCode = 2;
							return resultCode;
						}
						//Check whether Download_Dir exist's space can acommodate, when availableSpace ok
						long downloadDirTotalSpace = getEnvironmentService().getAppDownloadDirMaxSize();
						print("******!!!Download dir total size is:"+downloadDirTotalSpace);
						long downloadDirUsedSize = FileUtil.getFileSizeInDir(downloadFile);
						print("******!!!Download dir used size is :"+downloadDirUsedSize);
						long downloadDirLeftSpace = downloadDirTotalSpace-downloadDirUsedSize;
						print("******!!!Download dir left space: "+downloadDirLeftSpace);
						
						if (downloadDirLeftSpace <= (applicationSize	+ getEnvironmentService().getAppDownloadDirLeftSize())) {
							// fail please clean storage space :<availableSpace/shouldLeftSpace
							print("Download dir left space is not enough for resume download(download again) application!");
							downloadTask.setState(DownloadContext.FAILED);
							downloadTask.setErrorCode(16);
							reportDownloadFailed(downloadTask);
							resultCode = 16;
							return resultCode;
						}
						
							print("_______________resume download execute!!!");
							
							//delete application file in download path first
							if(FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile())) {
								print("________Delete exist application file first succ!");
								
								//set downloadTask status to DOWNLOADING in memory
								downloadTask.setState(DownloadContext.DOWNLOADING);
								print("________Update downloadTask's status to Downloading!");
								// Clearing the in-memory parts and then their rows keeps memory
								// and the database in step before the new split is written.
								downloadTask.getParts().clear();
								print("_________Clear current r.getParts()!");
								//delete old downloadingThread first, then insert new downloadingThread!!!
								deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
								print("__________Delete current downloadTask's downloadingThread!");
								
								if (getEnvironmentService().isDownloadToDataFiles()) {
									try {
										FileOutputStream fout = null;
										fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
										fout.close();
										//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
										downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
										Log.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
									} catch (Exception e) {
										e.printStackTrace();
										//report download failed to remote website
										print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
										downloadTask.setState(DownloadContext.FAILED);
										downloadTask.setErrorCode(3);
										reportDownloadFailed(downloadTask);
										resultCode = 3;
										return resultCode;
									}				
								}
								
								// Split example: a 1000-byte package over 3 threads gives size
								// 1000/3+1 = 334, so parts start at 0, 334 and 668 with lengths
								// 334, 334 and 1000-668 = 332. The +1 rounds the chunk up, so the
								// last part is never longer than one chunk. getThreadSize() must
								// be positive, since it is the divisor.
								long size = downloadAppSize / downloadTask.getThreadSize() + 1;
								for (int i = 0; i < downloadTask.getThreadSize(); i++) {
									// Only the last part is clamped at zero; for example, 2 bytes
									// over 4 threads gives size 1 and a last part starting at 3
									// with length max(0, 2-3) = 0.
									long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size)	: size;
									Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
									downloadTask.getParts().add(part);
								}
								print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());
								
								// insert downloadingThread records into DB
								insertDownloadingThread(downloadTask);
								print("_____insert downloadingThread into db succ!");
								
								try {
									for (int i = 0; i < downloadTask.getParts().size(); i++) {
										Part part = (Part) downloadTask.getParts().get(i);
										DownloadThread downloadThread = new DownloadThread(DownloadServiceImpl.this,downloadTask, part);
										addDownloadThread(downloadThread);
									}
									resultCode = 0;
								} catch (MalformedURLException e) {
									e.printStackTrace();
									print(e.toString());
									downloadTask.setState(DownloadContext.FAILED);
									downloadTask.setErrorCode(17);
									//update status to error in db
									updateDownloadStatus(
											downloadTask.getTaskId(),
											downloadTask.getState().getStateValue(),
											downloadTask.getErrorCode(), null);
									print("_____update downloadTask error status in db succ!");
									reportDownloadFailed(downloadTask);
									resultCode = 17;
									return resultCode;
								} catch (Exception e) {
									e.printStackTrace();
									print(e.toString());
									downloadTask.setState(DownloadContext.FAILED);
									downloadTask.setErrorCode(3);
									//update status to error in db
									updateDownloadStatus(
											downloadTask.getTaskId(),
											downloadTask.getState().getStateValue(),
											downloadTask.getErrorCode(), null);
									print("_____update downloadTask error status in db succ!");
									reportDownloadFailed(downloadTask);
									resultCode = 3;
									return resultCode;
								}
								
							}else{
								//fail deal with exception
								print("Delete exist downloadFile failed for resume download(download again) application!");
								downloadTask.setState(DownloadContext.FAILED);
								downloadTask.setErrorCode(3);
								reportDownloadFailed(downloadTask);
								resultCode = 3;
								return resultCode;
							}
							
					}
					
				}
			}
		}
		return resultCode;
	}

	/**
	 * SmartTV resume. The storage recorded in savePath, flash or sdcard as read by
	 * FileUtil.getAppDownloadMode, decides where the task first tries to continue; any other mode
	 * ends it with code 21. If the file can be continued and its storage has room for the
	 * remaining bytes, the existing parts are kept. Otherwise the package is downloaded again from
	 * zero, either in place or on the other storage when that one fits the whole package; a move
	 * also saves the new path to the database. Code 20 means neither storage fits.
	 */
	public int resumeDownloadTaskForSmartTV(DownloadTask downloadTask) {
		int resultCode = -1;
		if (downloadTask.getState() instanceof Downloading
				|| downloadTask.getState() instanceof Finished) {
			// nothing to do.
			resultCode = 0;
		} else {
			//resume download process
			print("?????????GoInto resumeDownloadTask(For SmartTV!!!!!!!!!!!)");
			// Validation and the network check match resumeDownloadTask and return the same codes.
			resultCode = checkDownloadTask(downloadTask);
			if (resultCode == 0) {
				resultCode = checkEnvironmentValid(downloadTask);
				if(resultCode == 0) {
					reportDownloadResume(downloadTask);
					long downloadAppSize = downloadTask.getAppSize();
					boolean isDownloadFileExist = false;
					// A path that is neither flash nor sdcard ends the resume with code 21 before
					// any file is touched.
					int appDownloadMode = FileUtil.getAppDownloadMode(downloadTask.getSavePath());
					// 0:download to Flash, 1:download to Sdcard, -1:Unknow
					if(appDownloadMode == 0 || appDownloadMode == 1 ) {
						print("Exist Application("+downloadTask.getAppName()+") 's savePath:"+downloadTask.getSavePath()+", DownloadType:"+appDownloadMode);
					}else{
						print("Exist Apppilication's Download Path Error! Neither Flash Nor SDCard!");
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(21);
						reportDownloadFailed(downloadTask);
						resultCode = 21;
						return resultCode;
					}
					//check file integrity
					boolean sdcardAvailable = EnvironmentService.externalMemoryAvailable(); 
					if(appDownloadMode == 1){
						// With the sdcard gone the file cannot be inspected, so only the recorded
						// downloadSize decides: 0 still counts as continuable, anything more does
						// not.
						if (!sdcardAvailable) {
							// fail please mount SDCard
							if (downloadTask.getDownloadSize() == 0) {
								isDownloadFileExist = true;
								print("SDCard not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, so isDownloadFileExist= true!");
							} else {
								isDownloadFileExist = false;
								print("SDCard not exist, And app("+downloadTask.getAppName() +") has downloaded, so isDownloadFileExist=false!");
							}
						}else{
							//SdcardAvailable
							String dlAppsPath = downloadTask.getSavePath();
							File file = new File(dlAppsPath);
							if (!file.exists()) {
								// download Path is not exist
								file.mkdirs();
								if (downloadTask.getDownloadSize() == 0) {
									isDownloadFileExist = true;
									print("Download Path not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, so isDownloadFileExist= true!");
								} else {
									isDownloadFileExist = false;
									print("Download Path not exist, And app("+downloadTask.getAppName() +") has downloaded, so isDownloadFileExist=false!");
								}
								
							} else {
								// download Path is exist
								// Check download file is exist
								if (!downloadTask.getSaveFile().exists()) {
									// download file is not exist
									if (downloadTask.getDownloadSize() == 0) {
										isDownloadFileExist = true;
										print("Download File is not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, isDownloadFileExist=true!");
									} else {
										isDownloadFileExist = false;
										print("Download File is not exist, But app("+downloadTask.getAppName() +") has downloaded, isDownloadFileExist=false!");
									}
								} else {
									// downloadFile is exist
									print("_________Already download size(real size):"+ downloadTask.getSaveFile().length());
									print("_________Already download size(count by currentLength):"+ downloadTask.getDownloadSize());
									if (downloadTask.getSaveFile().length() < downloadTask.getDownloadSize()) {
										isDownloadFileExist = false;
										print("Download File length error, isDownloadFileExist set to false!");
									} else {
										isDownloadFileExist = true;
										print("Download File right, isDownloadFileExist set to true!");
									}
								}
							}
						}
					}else{
						getContext().getFilesDir();
						//To avoid errors in databse for APP_parts'currentSize record record savePath info, so change downloadTask's path, file to new!
						downloadTask.setSavePath(getContext().getFilesDir().toString());
						downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
						print("******!!!!!!!Resume download process: change downloadTask(name:"+downloadTask.getAppName()+") File path to:"+downloadTask.getSaveFile().toString());
						//Check that app's file is exist in data/data/<pckName>/files dir
						if (!downloadTask.getSaveFile().exists()) {
							// download file is not exist
							if (downloadTask.getDownloadSize() == 0) {
								isDownloadFileExist = true;
								print("Download File is not exist, But app("+downloadTask.getAppName()+") hasn't downloaded, isDownloadFileExist=true!");
							} else {
								isDownloadFileExist = false;
								print("Download File is not exist, But app("+downloadTask.getAppName() +") has downloaded, isDownloadFileExist=false!");
							}
						} else {
							// downloadFile is exist
							print("_________Already download size(real size):"+ downloadTask.getSaveFile().length());
							print("_________Already download size(count by currentLength):"+ downloadTask.getDownloadSize());
							if (downloadTask.getSaveFile().length() < downloadTask.getDownloadSize()) {
								isDownloadFileExist = false;
								print("Download File length error, isDownloadFileExist set to false!");
							} else {
								isDownloadFileExist = true;
								print("Download File right, isDownloadFileExist set to true!");
							}
						}
					}
					
					//Check partition's space 
					long sdcardStorageSpace = 0;
					// 50*1024*1024 is 52,428,800 bytes, the sdcard reserve used when no sdcard is
					// mounted. sdcardStorageSpace then stays 0, and 0 <= size + reserve holds for
					// any non-negative size, so a missing sdcard is always treated as full.
					long sdcardShouldLeftSpace = 50*1024*1024;
					long availableFlashStorageSpace = getEnvironmentService().getAndroidDataAvailableMemorySize();
					print("????????flashAvailableStorageSpace:"+availableFlashStorageSpace);
					long flashShouldLeftSpace = getEnvironmentService().getAndroidDataStorageLeftSize();
					print("????????flashLeftStorageSpace:"+flashShouldLeftSpace);
					
					// Real sdcard figures replace the defaults only when the card is mounted.
					if(sdcardAvailable) {
						sdcardStorageSpace = getEnvironmentService().getMntSdcardAvailableMemorySize();
						sdcardShouldLeftSpace = getEnvironmentService().getMntSdcardStorageLeftSize();
					}
					print("????????sdcardAvailableStorageSpace:"+sdcardStorageSpace);
					print("????????sdcardLeftStorageSpace:"+ sdcardShouldLeftSpace);
		
					if (isDownloadFileExist) {
						// Remaining bytes: a 100 MB package with 30 MB on disk needs 70 MB plus
						// the reserve on its current storage. Switching storage needs room for the
						// full 100 MB instead, since the new copy starts from zero.
						long applicationSize =  (long)(downloadAppSize  - downloadTask.getSaveFile().length());
						print("******!!!Resume download Filesize: "+ applicationSize);
						
						if(appDownloadMode == 1){
							// 0:download to Flash, 1:download to Sdcard, -1:Unknow 
							if (sdcardStorageSpace <= (applicationSize	+ sdcardShouldLeftSpace)) {
								print("SDCard left space is not enough for resume download application("+downloadTask.getAppName()+")!");
								if ((availableFlashStorageSpace) <= (downloadAppSize + flashShouldLeftSpace)) {
									print("Flash left space is not enough for reDownload Whole application("+downloadTask.getAppName()+")!");
									downloadTask.setState(DownloadContext.FAILED);
									downloadTask.setErrorCode(20);
									reportDownloadFailed(downloadTask);
									resultCode = 20;
									return resultCode;
								}else{
									print("Flash left space is enough for reDownload whole application("+downloadTask.getAppName()+"), reDownload App to Flash!");
									//delete old file, and change filePath to Flash
									FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile());
									String filesPathStr = getContext().getFilesDir().toString();
			                        downloadTask.setSavePath(filesPathStr);
			                        downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
			                        updateDownloadTaskSavePath(downloadTask.getTaskId(), downloadTask.getSavePath());
			                        //deal with partList and downloadingThread in db
			                        downloadTask.getParts().clear();
			                        print("_________Clear current r.getParts()!");
			                        //delete old downloadingThread first, then insert new downloadingThread!!!
			                        deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
			                        print("__________Delete current downloadTask's downloadingThread!");
			                        
			                        
			                        //create new downloadTask RW file
			            			try {
			            				FileOutputStream fout = null;
			            				fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
			            				fout.close();
			            				//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
			            				downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
			            				Log.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
			            			} catch (Exception e) {
			            				e.printStackTrace();
			            				//report download failed to remote website
			            				print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
			            				downloadTask.setState(DownloadContext.FAILED);
			            				downloadTask.setErrorCode(3);
			            				reportDownloadFailed(downloadTask);
			            				resultCode = 3;
			            				return resultCode;
			            			}
			            			
			            			//create downloadTask's partList
			            			long size = downloadAppSize / downloadTask.getThreadSize() + 1;
			    					for (int i = 0; i < downloadTask.getThreadSize(); i++) {
			    						long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size)	: size;
			    						Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
			    						downloadTask.getParts().add(part);
			    					}
			    					print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());
			    					
			                        // insert downloadingThread records into DB
			    					insertDownloadingThread(downloadTask);
			    					print("_____insert downloadingThread into db succ!");
								}
							}else {
								// With room on the sdcard for the rest, the parts and file are
								// left as they are.
								print("SDCard left space is enough for continue download application("+downloadTask.getAppName()+"), go on...!");
							}
						}else{
							// For a flash task the same three-way choice applies with the storages
							// swapped: continue on flash, restart the whole package on the sdcard,
							// or fail with 20.
							if (availableFlashStorageSpace <= (applicationSize	+ flashShouldLeftSpace)) {
								print("Flash(/data/data) left space is not enough for resume download App("+downloadTask.getAppName()+")!");
								if ((sdcardStorageSpace) <= (downloadAppSize + sdcardShouldLeftSpace)) {
									print("SDCard left space is not enough for reDownload Whole application("+downloadTask.getAppName()+")!");
									downloadTask.setState(DownloadContext.FAILED);
									downloadTask.setErrorCode(20);
									reportDownloadFailed(downloadTask);
									resultCode = 20;
									return resultCode;
								}else{
									print("SDCard left space is enough for reDownload whole application("+downloadTask.getAppName()+"), reDownload App to Flash!");
									//delete old file, and change filePath to MntSdcard
									FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile());
									// On the sdcard no file is created up front, matching the
									// sdcard branch of createDownloadTaskForSmartTV.
									String dlAppsPath =  getEnvironmentService().getAppDownloadPathInSdcard();
			                        downloadTask.setSavePath(dlAppsPath);
			                        downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
			                        updateDownloadTaskSavePath(downloadTask.getTaskId(), downloadTask.getSavePath());
			                     // deal with partList and downloadingThread in db
			    	                // downloadContext in memory
			    	                downloadTask.getParts().clear();
			                        print("_________Clear current r.getParts()!");
			                        //delete old downloadingThread first, then insert new downloadingThread!!!
			                        deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
			                        print("__________Delete current downloadTask's downloadingThread!");
			                        
			                        //create downloadTask's partList
			            			long size = downloadAppSize / downloadTask.getThreadSize() + 1;
			    					for (int i = 0; i < downloadTask.getThreadSize(); i++) {
			    						long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size)	: size;
			    						Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
			    						downloadTask.getParts().add(part);
			    					}
			    					print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());
			    					
			                        // insert downloadingThread records into DB
			    					insertDownloadingThread(downloadTask);
			    					print("_____insert downloadingThread into db succ!");
								}
							}else {
								print("Flash left space is enough for continue download application("+downloadTask.getAppName()+"), go on...!");
								// A continuable flash task may have no file yet when nothing was
								// downloaded, so the empty file is created. An existing file is
								// not reopened, because that would truncate it.
								if(!downloadTask.getSaveFile().exists()){
									try {
										FileOutputStream fout = null;
										fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
										fout.close();
										//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
										downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
										Log.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
									} catch (Exception e) {
										e.printStackTrace();
										//report download failed to remote website
										print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
										downloadTask.setState(DownloadContext.FAILED);
										downloadTask.setErrorCode(3);
										reportDownloadFailed(downloadTask);
										resultCode = 3;
										return resultCode;
									}		
								}
							}
						}
					} else {
						// Here the file cannot be continued, so every route below discards it and
						// restarts from zero, on the same storage or on the other one.
						long applicationSize = downloadAppSize - downloadTask.getSaveFile().length();
						print("******!!!Resume download Filesize: "+ applicationSize);
						
						if(appDownloadMode == 1){
							// 0: Flash, 1: Sdcard, -1:Unknow 
							if (sdcardStorageSpace <= (applicationSize	+ sdcardShouldLeftSpace)) {
								print("SDCard left space is not enough for resume download application("+downloadTask.getAppName()+")!");
								// Moving to flash needs room for the whole package, since nothing
								// of the old file carries over.
								if ((availableFlashStorageSpace) <= (downloadAppSize + flashShouldLeftSpace)) {
									print("Flash left space is not enough for reDownload Whole application("+downloadTask.getAppName()+")!");
									downloadTask.setState(DownloadContext.FAILED);
									downloadTask.setErrorCode(20);
									reportDownloadFailed(downloadTask);
									resultCode = 20;
									return resultCode;
								}else{
									print("Flash left space is enough for reDownload whole application("+downloadTask.getAppName()+"), reDownload App to Flash!");
									//delete old file, and change filePath to Flash
									FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile());
									String filesPathStr = getContext().getFilesDir().toString();
			                        downloadTask.setSavePath(filesPathStr);
			                        downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
			                        updateDownloadTaskSavePath(downloadTask.getTaskId(), downloadTask.getSavePath());
			                     // deal with partList and downloadingThread in db
			    	                // downloadContext in memory
			    	                downloadTask.getParts().clear();
			                        print("_________Clear current r.getParts()!");
			                        //delete old downloadingThread first, then insert new downloadingThread!!!
			                        deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
			                        print("__________Delete current downloadTask's downloadingThread!");
			                        
			                        
			                        //create new downloadTask RW file
			            			try {
			            				FileOutputStream fout = null;
			            				fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
			            				fout.close();
			            				//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
			            				downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
			            				Log.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
			            			} catch (Exception e) {
			            				e.printStackTrace();
			            				//report download failed to remote website
			            				print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
			            				downloadTask.setState(DownloadContext.FAILED);
			            				downloadTask.setErrorCode(3);
			            				reportDownloadFailed(downloadTask);
			            				resultCode = 3;
			            				return resultCode;
			            			}
			            			
			            			//create downloadTask's partList
			            			long size = downloadAppSize / downloadTask.getThreadSize() + 1;
			    					for (int i = 0; i < downloadTask.getThreadSize(); i++) {
			    						long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size)	: size;
			    						Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
			    						downloadTask.getParts().add(part);
			    					}
			    					print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());
			    					
			                        // insert downloadingThread records into DB
			    					insertDownloadingThread(downloadTask);
			    					print("_____insert downloadingThread into db succ!");
								}
							}else {
								// Restart in place on the sdcard: savePath stays the same, so the
								// database path is not updated, and no file is created here.
								print("SDCard left space is enough for continue download application("+downloadTask.getAppName()+"), File Not Correct, ReDownload App in sdcard...!");
								//delete old file
								FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile());
		                        // deal with partList and downloadingThread in db
	    	                    // downloadContext in memory
	    	                    downloadTask.getParts().clear();
	                            //delete old downloadingThread first, then insert new downloadingThread!!!
	                            deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
	                            print("__________Delete current downloadTask's downloadingThread!");
	                            
	                            //create downloadTask's partList
	            			    long size = downloadAppSize / downloadTask.getThreadSize() + 1;
	    					    for (int i = 0; i < downloadTask.getThreadSize(); i++) {
	    						    long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size) : size;
	    						    Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
	    						    downloadTask.getParts().add(part);
	    					    }
	    					    print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());		
	                            // insert downloadingThread records into DB
	    				        insertDownloadingThread(downloadTask);
	    				        print("_____insert downloadingThread into db succ!");
							}
						}else{
							// For a flash task that cannot continue: restart on the sdcard if
							// flash lacks room for the remaining bytes and the sdcard fits the
							// whole package; otherwise restart on flash. If neither fits, the
							// result is 20.
							if (availableFlashStorageSpace <= (applicationSize	+ flashShouldLeftSpace)) {
								if ((sdcardStorageSpace) <= (downloadAppSize + sdcardShouldLeftSpace)) {
									print("SDCard left space is not enough for reDownload Whole application("+downloadTask.getAppName()+")!");
									downloadTask.setState(DownloadContext.FAILED);
									downloadTask.setErrorCode(20);
									reportDownloadFailed(downloadTask);
									resultCode = 20;
									return resultCode;
								}else{
									print("SDCard left space is enough for reDownload whole application("+downloadTask.getAppName()+"), reDownload App to Flash!");
									//delete old file, and change filePath to MntSdcard
									FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile());
									String dlAppsPath =  getEnvironmentService().getAppDownloadPathInSdcard();
			                        downloadTask.setSavePath(dlAppsPath);
			                        downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
			                        updateDownloadTaskSavePath(downloadTask.getTaskId(), downloadTask.getSavePath());
			                        // deal with partList and downloadingThread in db
			    	                // downloadContext in memory
			    	                downloadTask.getParts().clear();
			                        print("_________Clear current r.getParts()!");
			                        //delete old downloadingThread first, then insert new downloadingThread!!!
			                        deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
			                        print("__________Delete current downloadTask's downloadingThread!");
			                        
			                        //create downloadTask's partList
			            			long size = downloadAppSize / downloadTask.getThreadSize() + 1;
			    					for (int i = 0; i < downloadTask.getThreadSize(); i++) {
			    						long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size)	: size;
			    						Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
			    						downloadTask.getParts().add(part);
			    					}
			    					print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());
			    					
			                        // insert downloadingThread records into DB
			    					insertDownloadingThread(downloadTask);
			    					print("_____insert downloadingThread into db succ!");
								}
							}else {
								print("Flash left space is enough for continue download application("+downloadTask.getAppName()+"), go on...!");
								//delete old file, and change filePath to Flash
								FileUtil.deleteDownloadFileWithResult(downloadTask.getSaveFile());
	                            //downloadContext in memory
		                        downloadTask.setSavePath(getContext().getFilesDir().toString());
		                        downloadTask.setSaveFile(new File(downloadTask.getSavePath()+File.separator+ downloadTask.getFileName()));
		                        downloadTask.getParts().clear();
		                        print("_________Clear current r.getParts()!");
		                        //delete old downloadingThread first, then insert new downloadingThread!!!
		                        deleteDownloadingThreadByTaskId(downloadTask.getTaskId());
		                        print("__________Delete current downloadTask's downloadingThread!");
	                            //create new downloadTask RW file
	            				try {
	            					FileOutputStream fout = null;
	            					fout = getContext().openFileOutput(downloadTask.getFileName(),Context.MODE_WORLD_READABLE);
	            					fout.close();
	            					//use FileStreamPath, but we must reset downloadTask's filePath to the real FileStreamPath, in case app download abort, use correct path to continue! 
	            					downloadTask.setSaveFile(getContext().getFileStreamPath(downloadTask.getFileName()));
	            					HiLog.i(TAG, "***!!!create downloadTask RW File, file path:"+downloadTask.getSaveFile().getAbsolutePath()+" for AppName:"+downloadTask.getAppName());
	            				} catch (Exception e) {
	            					e.printStackTrace();
	            					//report download failed to remote website
	            					print("*******!!!!!!!!!!Create RW File in data/packName/files Exception:"+e.toString()+";  AppName:"+downloadTask.getAppName());
	            					downloadTask.setState(DownloadContext.FAILED);
	            					downloadTask.setErrorCode(3);
	            					reportDownloadFailed(downloadTask);
	            					resultCode = 3;
	            					return resultCode;
	            				}
	            				//create downloadTask's partList
	            				long size = downloadAppSize / downloadTask.getThreadSize() + 1;
	    					    for (int i = 0; i < downloadTask.getThreadSize(); i++) {
	    						   long length = (i == downloadTask.getThreadSize() - 1) ? Math.max(0L, downloadAppSize - i * size) : size;
	    						   Part part = new Part(i * size, length, 0,downloadTask.getTaskId(), i + 1);
	    						   downloadTask.getParts().add(part);
	    					    }
	    					    print("______reCreate downloadTask's partList, part list size:"+downloadTask.getParts().size());	
	    				        // insert downloadingThread records into DB
	    				        insertDownloadingThread(downloadTask);
	    				        print("_____insert downloadingThread into db succ!");
							}
						}
					}
					
					// Every route that reaches here has a parts list, either kept or freshly
					// split. The task becomes DOWNLOADING just before its threads are queued.
					downloadTask.setState(DownloadContext.DOWNLOADING);
					try {
						for (int i = 0; i < downloadTask.getParts().size(); i++) {
							Part part = (Part) downloadTask.getParts().get(i);
							DownloadThread downloadThread = new DownloadThread(DownloadServiceImpl.this,downloadTask, part);
							addDownloadThread(downloadThread);
						}
						resultCode = 0;
					} catch (MalformedURLException e) {
						e.printStackTrace();
						print(e.toString());
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(17);
						//update status to error in db
						updateDownloadStatus(
								downloadTask.getTaskId(),
								downloadTask.getState().getStateValue(),
								downloadTask.getErrorCode(), null);
						print("_____update downloadTask error status in db succ!");
						reportDownloadFailed(downloadTask);
						resultCode = 17;
						return resultCode;
					} catch (Exception e) {
						e.printStackTrace();
						print(e.toString());
						downloadTask.setState(DownloadContext.FAILED);
						downloadTask.setErrorCode(3);
						//update status to error in db
						updateDownloadStatus(
								downloadTask.getTaskId(),
								downloadTask.getState().getStateValue(),
								downloadTask.getErrorCode(), null);
						print("_____update downloadTask error status in db succ!");
						reportDownloadFailed(downloadTask);
						resultCode = 3;
						return resultCode;
					}
				}
			}
		}
		return resultCode;
	}

	@Override
	public void startAllDownloadTask() {
		List<DownloadTask> pauseAndFailedTasks = getDownloadContext().getPauseAndFailedTasks();
		if (getEnvironmentService().isSmartTVDevice()) {
			for (DownloadTask downloadTask : pauseAndFailedTasks) {
				resumeDownloadTaskForSmartTV(downloadTask);
			}
		} else {
			for (DownloadTask downloadTask : pauseAndFailedTasks) {
				resumeDownloadTask(downloadTask);
			}
		}

	}
	
	@Override
	public void startBatchDownloadTask(List tasks){
		Iterator<DownloadTask> iterator = tasks.iterator(); 
		while(iterator.hasNext()){
			DownloadTask task = iterator.next();
			doDownloadTask(task);
		}
	}

	@Override
	public synchronized void updateAllDownloadStatus(DownloadTask task) {
		try {
			getDbService().updateAllDownloadStatus(task);
			getDownloadContext().addDownloadTask(task);
		} catch (Exception e) {
			e.printStackTrace();
			print("Sqlite downloadTask status update error!" + e.toString());
		}
	}

	@Override
	public synchronized void updateDownloadApkVersion(long taskId,String apkVersion){
		try {
			getDbService().updateDownloadTaskApkVersion(taskId,apkVersion);
		} catch (Exception e) {
			e.printStackTrace();
			print("Sqlite downloadTask apkVersion update error!" + e.toString());
		}
	}
	
	@Override
	public synchronized void updateDownloadStatus(long taskId, int state,Integer errorCode, Long downloadSize) {
		try {
			getDbService().updateDownloadStatus(taskId, state, errorCode,downloadSize);
		} catch (Exception e) {
			e.printStackTrace();
			print("Sqlite downloadTask status update error!" + e.toString());
		}
	}
	
	/**
	 * Stores a changed save path; the SmartTV resume calls it when it moves a download between
	 * flash and sdcard.
	 */
	public synchronized void updateDownloadTaskSavePath(long taskId, String path){
		try {
			getDbService().updateDownloadTaskSavePath(taskId, path);
		} catch (Exception e) {
			e.printStackTrace();
			print("Sqlite downloadTask savePath update error!" + e.toString());
		}
	}

	@Override
	public synchronized void updateDownloadingThreadSize(long partId, long currentDownloadedSize,long partSize) {
		try {
			getDbService().updateDownloadingThreadSize(partId, currentDownloadedSize,partSize);
		} catch (Exception e) {
			e.printStackTrace();
			print("Sqlite downloadSize update error！ Cannot update DownloadingThread's downloadSize!"+ e.toString());
		}
	}

}
