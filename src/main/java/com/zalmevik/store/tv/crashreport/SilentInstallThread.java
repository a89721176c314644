/*
 * Installs a finished download without user interaction and broadcasts the outcome. run looks up
 * the download task by app id and version. If the task is finished and its file length matches the
 * expected size, installApk hands the APK to the system package manager binder, and run polls
 * installStatus, which InstallObserver sets from the install callback. On success the thread
 * reports to the remote service and deletes the task; on failure it deletes the file and rebuilds
 * the task's parts so the app can be downloaded again, left paused. A run that finds a task ends
 * with a broadcast carrying app details and result codes.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.legacy.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.zalmevik.cde.store.util.FileUtil;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import java.io.File;

public class SilentInstallThread extends Thread {

	private long appId;
	private String appVersion;
	private HiCommonService service = HiCommonService.getInstance();
	private Context context = HiAppStore.context;
	private DownloadTask downloadTask;
	private IPackageManager packageManagerService;
	
	//-2: The download file is missing or invalid
	public static final int INSTALL_INVALID_FILE = -2; 
	//1: Succeed
	public static final int INSTALL_SUCCEEDED = 1;
	//99999:no permission
	public static final int INSTALL_NO_PERMISSION = 99999;
    //2: INSTALL_UNFINISHED
    public static final int INSTALL_UNFINISHED = 2;
	
	/**
	 * Shared with InstallObserver, which writes it from a binder thread; volatile lets the polling
	 * loop in run see that write. INSTALL_UNFINISHED doubles as the still-waiting value, and it
	 * stays unchanged when no install is attempted because the task was not finished.
	 */
	volatile int installStatus = INSTALL_UNFINISHED;

	public SilentInstallThread(long appId, String appVersion) {
		this.setAppId(appId);
		this.setAppVersion(appVersion);
	}

	public void setInstallStatus(int installStatus) {
		this.installStatus = installStatus;
	}
	
	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	@Override
	public void run() {
		// No matching task means nothing to install, and no broadcast is sent.
		DownloadTask downloadTask = service.getDownloadContext().getDownloadTaskByAppIdAndAppVer(appId, appVersion);
		if (null == downloadTask) {
			return;
		}
		// Stored in the field so that installApk can read the task id when the store installs
		// itself.
		this.downloadTask = downloadTask;
		long finishAppId = downloadTask.getAppId();
		String finishAppName = downloadTask.getAppName();
		String finishAppVer = downloadTask.getAppVersion();
		int downloadType = downloadTask.getDownloadType();
		long finishAppSize = downloadTask.getAppSize();
		String finishApkPkgName = downloadTask.getAppPackName();
		String finishApkVersion = downloadTask.getApkVersion();
		String finishAppIconUrl = downloadTask.getAppIconUrl();
		String finishAppSavePath = downloadTask.getSavePath();
		String finishAppFileName = downloadTask.getFileName();
		String finishAppDeveloper = downloadTask.getDeveloper();
		Long finishSubscriberId = downloadTask.getSubscriberId();
		String finishGenreInfo = downloadTask.getGenreInfo();
		String downloadFilePath = finishAppSavePath + File.separator
				+ finishAppFileName;
		File downloadFile = new File(downloadFilePath);
		
		int installState = 0;
		int iStatus = 0;
		// state value 6: download finished
		if (downloadTask.getState().getStateValue() == 6) {
			logInfo("ScilentInstallThread: Find Match DownloadTask And its status is finished!!!");
			logInfo("Application(id:" + finishAppId + ", name:"
					+ finishAppName + ", version:" + finishAppVer
					+ ", downloadType:" + downloadType
					+ ") download finished!"
					+ downloadTask.getApkVersion() + " "
					+ downloadTask.getAppPackName());

			// The file must exist and its length must equal the task's app size exactly. A partial
			// or oversized file counts as invalid and goes to the re-download path with
			// installState 3.
			if(downloadFile.exists()&&downloadFile.length()==finishAppSize){
				installApk(finishApkPkgName, downloadFilePath);
				
				// Waits in 100 ms steps until installApk or the observer replaces
				// INSTALL_UNFINISHED with a result; an interrupt is only printed, and the wait
				// continues.
				while(installStatus==INSTALL_UNFINISHED){
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Only the value 1 counts as success. Any other code, including
				// INSTALL_NO_PERMISSION or a failure code from the package manager, is treated as
				// a failed install with installState 1.
				if (installStatus == INSTALL_SUCCEEDED) {
					HiLog.i("ScilentInstallThread", "-----Whild End!!! installStatus is INSTALL_SUCCEEDED:"+installStatus);
					logInfo("*******App(" + finishAppName + ")Install SUCC");
					HiCommonService.getInstance().getRemoteService().reportAppInstallFinish(downloadTask);
					logInfo("send app install finish message(appName:"+finishAppName+") to Hitv_Service succ!");
					installState = 0;//Concise App Install Msg:Succ
					iStatus = 0;//Install Result, 0:Succ, 1:Failed
				} else {
					HiLog.i("ScilentInstallThread", "-----Whild End!!! installStatus is INSTALL_FAILED:"+installStatus);
					logInfo("*******App(" + finishAppName + ")Install Fail");
					iStatus = 1;
					installState = 1;
				}
			}else{
				installStatus = INSTALL_INVALID_FILE;
				logInfo("*******App(" + finishAppName
						+ ")Install Fail Because downloadFile Not Exist Or inValid");
				iStatus = 1;
				installState = 3;
				logInfo("delete downloadTask after install fail because downloadFile Not Exist Or inValid!");
			}
		} else {
			logInfo("ScilentInstallThread: Find Match DownloadTask by appid&appVersion, But status is not finished!!!");
			logInfo("downloadTask's stateValue is:"
					+ downloadTask.getState().getStateValue());
			logInfo("finish stateValue is:6");
			iStatus = 1;
			installState = 3;

		}
		
		// iStatus 0 removes the finished task; iStatus 1 resets it for a fresh download.
		if (iStatus == 0) {
			logInfo("delete downloadTask after install succ!");
			HiCommonService.getInstance().getDownloadService()
					.deleteDownloadTask(downloadTask);
		} else if (iStatus == 1) {
	          try {
	        	  logInfo("FileUtil.deleteFile(downloadFile);" + downloadFile.getPath() + downloadFile.getName());
	              //remove apk file and reset the task for a new download
	              FileUtil.deleteFile(downloadFile);
	              // Deleting the file, zeroing the downloaded size and clearing the parts make the
	              // task start over from byte 0.
	              downloadTask.setDownloadSize(0);
	              downloadTask.setState(DownloadContext.DOWNLOADING);
	              //drop the old parts
	              downloadTask.getParts().clear();
	              long block = 0;
	              long appSize = downloadTask.getAppSize();
	              //create a temporary file 
	              try {
	            	  String appFileName = downloadTask.getFileName();
	                  // An empty file named after the task's file name is created in app-private
	                  // storage and set as the task's save file; a failure here is only printed,
	                  // and the reset continues.
	                  context.openFileOutput(appFileName,
	                		  Context.MODE_WORLD_READABLE).close();
	                File saveFile = context.getFileStreamPath(appFileName);
	                  downloadTask.setSaveFile(saveFile);
	              } catch (Exception e) {
	            	  e.printStackTrace();
	              }
	              // Splits appSize into getThreadSize() parts; the +1 keeps block times the thread
	              // count at or above appSize. E.g. 1000 bytes over 3 threads gives block 334 and
	              // parts starting at 0, 334 and 668, passed 334, 334 and 332, the last being the
	              // remainder.
	              block = appSize / downloadTask.getThreadSize() + 1;
	              for(int i = 0; i < downloadTask.getThreadSize(); i++) {
	                  long start = 0;
	                  long end = 0;
	                  start = i * block;
	                  if(i == downloadTask.getThreadSize() -1) { 
	                      end = appSize - i * block;
	                  } else {
	                      end = block;
	                  }
	                  Part part =
	                	  new Part(start, end, 0, downloadTask.getTaskId() ,i + 1);
	                  downloadTask.getParts().add(part);
	              }
	              HiCommonService.getInstance().getDownloadService().doDownloadTask(downloadTask);
	              // PAUSE is set after doDownloadTask and before insertDownloadingThread, so the
	              // latter receives the task in the paused state.
	              downloadTask.setState(DownloadContext.PAUSE);
	              HiCommonService.getInstance().getDownloadService().insertDownloadingThread(downloadTask);
	              logInfo("+++++++++++++++++++++++++++++++++++++++++++++");
	              logInfo("getEndDate:" + downloadTask.getEndDate()
	            		  + "getGenreInfo:" + downloadTask.getGenreInfo() 
	            		  + "getAppDownloadUrl:"+downloadTask.getAppDownloadUrl()
	            		  + "getState:" + downloadTask.getState().toString());
	              logInfo("+++++++++++++++++++++++++++++++++++++++++++++");
	          } catch (Exception e) { 
	              e.printStackTrace();
	          }
		}

		// Send install result broadcast
		Intent intent = new Intent();
		// installDesc comes from installStatus, so a task that was never finished reports the
		// INSTALL_UNFINISHED text.
		intent.setAction("com.zalmevik.appstore.SCILENT_INSTALL");
		intent.putExtra("AppId", finishAppId);
		intent.putExtra("AppName", finishAppName);
		intent.putExtra("AppVersion", finishAppVer);
		intent.putExtra("AppSize", finishAppSize);
		intent.putExtra("AppPackName", finishApkPkgName);
		intent.putExtra("ApkVersion", finishApkVersion);
		intent.putExtra("AppIconUrl", finishAppIconUrl);
		intent.putExtra("AppSavePath", finishAppSavePath);
		intent.putExtra("AppFileName", finishAppFileName);
		intent.putExtra("Developer", finishAppDeveloper);
		intent.putExtra("SubscriberId", finishSubscriberId);
		intent.putExtra("AppDownloadType", downloadType);
		intent.putExtra("installResult",iStatus);// 0:succ,1:failed
		intent.putExtra("installMsg", installState);// 0:succ,1:install
													// failed,3:file invalid
													// or task not finished
		intent.putExtra("installDesc", getInstallDesc(installStatus));

		HiAppStore.context.sendBroadcast(intent);
		logInfo("*************Send install Result Broadcast for app(" + finishAppName
				+ ") successfully!");
	
	}

	
	/**
	   * 从APK中读取程序信息
	   * 
	   * @param context
	   * @param apkPath
	   */
	  public PackageInfo getApkPackageInfo(Context context, String apkPath) {
	      // Reads package data straight from the APK file; returns null when the archive cannot be
	      // parsed or the call throws.
	      PackageInfo packageInfo = null;
	      PackageManager pm = context.getPackageManager();

	      try {
	    	  packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
	      } catch (Exception e) {
	    	  logInfo("!!!!!!***Cannot get packInfo from APK, exception:"+e.toString());        	  
	      }            

	      return packageInfo;
	  }
	
	private void installApk(String packageName, String apkFilePath) {
		synchronized (this) {
			// Reset under this thread's lock before each install, so run's polling loop waits for
			// the new result rather than seeing a stale one.
			setInstallStatus(INSTALL_UNFINISHED);
			HiLog.i("ScilentInstallThread", "installStatus Set to INSTALL_UNFINISHED:"+INSTALL_UNFINISHED);
		}
		
		final int REPLACE_EXISTING_PACKAGE = 0x00000002;
		
		Uri packageURI;
		int flags;
		packageURI = Uri.fromFile(new File(apkFilePath));
		
		PackageManager pm = HiAppStore.context.getPackageManager();
		// Replacing is requested only when the system already knows the package, including
		// uninstalled packages that kept their data; otherwise flags become 0.
		flags = REPLACE_EXISTING_PACKAGE;
		
		//get real packagename
		PackageInfo packageInfo = getApkPackageInfo(HiAppStore.context, apkFilePath);
		// When the package name parsed from the APK is present, it overrides the one from the
		// download task, so the existence check and the install both use the name found in the
		// file.
		if (null!=packageInfo && !TextUtils.isEmpty(packageInfo.packageName)) {
			logInfo("Real packagename is: "+packageInfo.packageName+" issued packagename is:"+packageName);
			packageName = packageInfo.packageName;
		}
		
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			pi = null;
		}
		if (pi == null) {
			flags = 0;
		}

		InstallObserver observer = new InstallObserver(this);

		try {
			// When the APK is this store's own package, its download task and thread records are
			// deleted from the database before installPackage is called.
			if(HiAppStore.context.getPackageName().equals(packageName))
			{
				HiCommonService.getInstance().getDbService().deleteDownloadingThreadAndDownloadTask(downloadTask.getTaskId());
				HiLog.d("delete downloadtask:"+packageName);
			}
			// The result arrives asynchronously through the observer. Any exception here, such as
			// a missing install permission, sets INSTALL_NO_PERMISSION so that run's wait ends.
			getPackageManagerService().installPackage(packageURI, observer,
					flags, packageName);
		} catch (Exception e) {
			//inform the install service that install failed and the reason is no permission
			setInstallStatus(INSTALL_NO_PERMISSION);
			e.printStackTrace();
		}
	}
	

	/**
	 * Maps installStatus to a user-facing string: empty for success and a specific resource for
	 * each listed PackageManager failure. INSTALL_UNFINISHED gets the tips text, 99999 the
	 * no-permission text, and anything else an internal-error text.
	 */
	private String getInstallDesc(int installFlag) {

		String msg = "";
		logInfo(" install status is:" + installFlag);
		switch (installFlag) {
		case INSTALL_SUCCEEDED:
			break;
		case PackageManager.INSTALL_FAILED_ALREADY_EXISTS:
			msg = context
					.getString(R.string.install_failed_already_exists);
			break;
		case PackageManager.INSTALL_FAILED_INVALID_APK:
			msg = context
					.getString(R.string.install_failed_invalid_apk);
			break;
		case PackageManager.INSTALL_FAILED_INVALID_URI:
			msg = context
					.getString(R.string.install_failed_invalid_uri);
			break;
		case PackageManager.INSTALL_FAILED_INSUFFICIENT_STORAGE:
			msg = context
					.getString(R.string.install_failed_insufficient_storage);
			break;
		case PackageManager.INSTALL_FAILED_DUPLICATE_PACKAGE:
			msg = context
					.getString(R.string.install_failed_duplicate_package);
			break;
		case PackageManager.INSTALL_FAILED_UPDATE_INCOMPATIBLE:
			msg = context
					.getString(R.string.install_failed_update_incompatible);
			break;
		case PackageManager.INSTALL_FAILED_DEXOPT:
			msg = context
					.getString(R.string.install_failed_dexopt);
			break;
		case PackageManager.INSTALL_FAILED_OLDER_SDK:
			msg = context
					.getString(R.string.install_failed_older_sdk);
			break;
		case PackageManager.INSTALL_FAILED_NEWER_SDK:
			msg = context
					.getString(R.string.install_failed_newer_sdk);
			break;
		case PackageManager.INSTALL_FAILED_MEDIA_UNAVAILABLE:
			msg = context
					.getString(R.string.install_failed_media_unavailable);
			break;
		case PackageManager.INSTALL_FAILED_VERIFICATION_FAILURE:
			msg = context
					.getString(R.string.install_failed_verification_failure);
			break;
		case PackageManager.INSTALL_FAILED_VERIFICATION_TIMEOUT:
			msg = context
					.getString(R.string.install_failed_verification_timeout);
			break;
		case PackageManager.INSTALL_FAILED_INVALID_INSTALL_LOCATION:
			msg = context
					.getString(R.string.install_failed_invalid_install_location);
			break;
		case PackageManager.INSTALL_PARSE_FAILED_NOT_APK:
			msg = context
					.getString(R.string.install_parse_failed_not_apk);
			break;
		case PackageManager.INSTALL_PARSE_FAILED_BAD_MANIFEST:
			msg = context
					.getString(R.string.install_parse_failed_bad_manifest);
			break;
		case PackageManager.INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION:
			msg = context
					.getString(R.string.install_parse_failed_unexpected_exception);
			break;
		case PackageManager.INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME:
			msg = context
					.getString(R.string.install_parse_failed_bad_package_name);
			break;
		case PackageManager.INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES:
			msg = context
					.getString(R.string.install_parse_failed_inconsistent_certificates);
			break;
		case INSTALL_UNFINISHED:
			msg = context.getString(R.string.install_failed_tips);
			break;		
		case INSTALL_NO_PERMISSION:
		{
			msg = context.getString(R.string.install_failed_no_permission);
			break;
		}
		default:
			msg = context
					.getString(R.string.install_failed_internal_error);
			break;
		}
		return msg;
	}
	
	private static void logInfo(String message) {
		// Shared log helper for this class, using the ScilentInstallThread tag.
		HiLog.i("ScilentInstallThread", message, 1);
	}

	private IPackageManager getPackageManagerService()
    {
        // Looks up the package manager binder from ServiceManager once and reuses the cached
        // interface on later calls.
        if (packageManagerService != null)
            return packageManagerService;
        packageManagerService =
            IPackageManager.Stub.asInterface(ServiceManager
                .getService("package"));
        return packageManagerService;
    }
}
