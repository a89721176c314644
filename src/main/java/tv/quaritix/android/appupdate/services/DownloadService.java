/*
 * Runs download jobs on the IntentService worker thread, one intent at a time. enqueue packs a
 * serialized DownloadJob into an add_to_download intent; onHandleIntent unpacks it, and handleJob
 * picks the silent path for mandatory jobs and the user path otherwise. Both paths skip the job
 * when a file named after the URL's last segment already sits in the settings path. Otherwise they
 * mark the job state 2 and store a new DownloadTask2 in the static downloader, which
 * DownloadHandler and DownloadWaitRunnable read. Completion goes through handler messages with
 * what 1, and some failed starts schedule a delayed broadcast through retryTask.
 */
package tv.quaritix.android.appupdate.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.download.DownloadJob;
import tv.quaritix.android.appupdate.download.DownloadTask2;

public class DownloadService extends IntentService {

	/**
	 * Shared with DownloadHandler and DownloadWaitRunnable. Each new job replaces it, so they read
	 * the most recently started download.
	 */
	public static DownloadTask2 downloader = null;
	/**
	 * Set in onCreate to a StartDownloadTask. scheduleRetry runs it once, one second after
	 * scheduling.
	 */
	public static TimerTask retryTask;

	/**
	 * Created with the service instance, so its messages run on the looper of the thread that
	 * constructed the service, not on the worker thread.
	 */
	Handler handler = new DownloadHandler(this);

	public DownloadService() {
		super("DownloadService");
	}

	/**
	 * Strips any directory from path, puts _versionCode before the last extension and prefixes the
	 * settings path. For example, "x/app.apk" with 12 gives path + "app_12.apk", and "update" with
	 * 7 gives path + "update_7".
	 */
	String buildFilePath(String path, int versionCode) {
		String fileName = path.substring(path.lastIndexOf("/") + 1,
				path.length());
		String filePath = "";

		if (fileName.lastIndexOf(".") == -1) {
			filePath = fileName + "_" + versionCode;
		} else {
			filePath = fileName.substring(0, fileName.lastIndexOf("."));
			filePath = filePath + "_" + versionCode + "."
					+ fileName.substring(fileName.lastIndexOf(".") + 1);
		}
		return UpgradeManager.getInstance().getSettings().getPath() + filePath;
	}

	public static void enqueue(Context context, DownloadJob downloadJob) {

		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction("add_to_download");
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadJob", downloadJob);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	@Override
	public void onCreate() {

		super.onCreate();

		Log.i("AppUpdate- DownloadService", "==================>onCreate");
		retryTask = new StartDownloadTask(this);

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("AppUpdate- DownloadService", "==================>onHandleIntent");
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		Log.i("AppUpdate- DownloadService", "DownloadService.onStart - " + action);
		if (action.equals("add_to_download")) {
			handleJob((DownloadJob) intent.getExtras().get("downloadJob"));
		}
	}

	private void handleJob(DownloadJob downloadJob) {

		// 2: the job is already downloading
		if (downloadJob.getState() == 2) {
			return;
		}

		Log.i("AppUpdate- DownloadService", "downloadJob.getIsSilentInstall()="
				+ downloadJob.isMandatory());

		if (downloadJob.isMandatory()) {
			downloadForSilentInstall(downloadJob);
		} else {
			downloadForUserInstall(downloadJob);
		}
	}

	private boolean fileExists(String filepath) {

		File file = new File(filepath);
		if (file.exists()) {
			Log.i("AppUpdate- DownloadService", filepath + " already exists!");
			return true;
		} else {
			Log.i("AppUpdate- DownloadService", filepath + " not exists!");
			return false;
		}
	}

	private void startWaitThread(DownloadJob downloadJob) {

		Thread waitThread = new Thread(new DownloadWaitRunnable(this, downloadJob));
		waitThread.start();
	}

	private void scheduleRetry() {
		final Timer retryTimer = new Timer();
		// Captured when scheduling. The timer is cancelled in finally so its thread ends even if
		// the task throws.
		final TimerTask task = retryTask;
		retryTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					retryTimer.cancel();
				}
			}
		}, 1000L);
	}

	private void downloadForUserInstall(DownloadJob downloadJob) {

		String downloadUrl = downloadJob.getReply().getDownloadUrl();
		Log.i("AppUpdate- DownloadService", "imgurl=" + downloadUrl);
		if (downloadUrl != null && !downloadUrl.equals("")) {
			String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
					downloadUrl.length());
			if (!fileExists(UpgradeManager.getInstance().getSettings().getPath() + fileName)) {
				downloadJob.setState(2);
				try {
					Log.i("AppUpdate- DownloadService", "TempUpg.FILEPATH="
							+ UpgradeManager.getInstance().getSettings().getPath());
					Log.i("AppUpdate- DownloadService",
							UpgradeManager.getInstance().getSettings().getPath() + fileName + " is not exist,start download!");
					downloader = new DownloadTask2(UpgradeManager.getAppContext(), UpgradeManager.getInstance().getSettings().getPath(),
							new URL(downloadUrl), downloadJob.getReply().getVersionCode());

					// The wait thread starts before run() so progress polling overlaps the
					// download, which is run directly on this worker thread.
					startWaitThread(downloadJob);
					downloader.run();
				} catch (MalformedURLException e) {
					e.printStackTrace();

					if (!Pattern.matches("http://", downloadUrl)) {
						scheduleRetry();
					}

				}
			}

		}

	}

	private void downloadForSilentInstall(DownloadJob downloadJob) {

		String downloadUrl = downloadJob.getReply().getDownloadUrl();
		Log.i("AppUpdate- DownloadService", "imgurl=" + downloadUrl);
		if (downloadUrl != null && !downloadUrl.equals("")) {
			String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
					downloadUrl.length());
			if (!fileExists(UpgradeManager.getInstance().getSettings().getPath() + fileName)) {
				downloadJob.setState(2);

				try {
					Log.i("AppUpdate- DownloadService", "TempUpg.FILEPATH="
							+ UpgradeManager.getInstance().getSettings().getPath());
					Log.i("AppUpdate- DownloadService",
							UpgradeManager.getInstance().getSettings().getPath() + fileName + " is not exist,start download!");
					downloader = new DownloadTask2(getApplicationContext(), UpgradeManager.getInstance().getSettings().getPath(),
							new URL(downloadUrl), downloadJob.getReply().getVersionCode());

					downloader.start(true);
					// Posted right after start(true). DownloadHandler installs only if the
					// downloader already reports status 2 when it handles this message.
					Message message = handler.obtainMessage();
					message.what = 1;
					message.arg1 = 1;
					message.obj = downloadJob;
					handler.sendMessage(message);

				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}

		} else {

			// Only the silent path retries on a null or empty URL; the user path just returns.
			scheduleRetry();

		}

	}

}
