/*
 * Shows one pending app update in the app-management list, with an update/cancel button and a
 * stop/start/retry button. bindTask stores the DownloadTask and AppInfo and sets the view from the
 * task's state value, posting to the handler or starting a watcher thread as needed. The booleans
 * isActive, downloading, retryPending and installReady carry the row's mode between calls.
 * startUpdate, toggleDownload, refreshProgress, cancelUpdate and pauseUpdate each read and change
 * these flags while calling the shared download and app services. Two dialog and click listener
 * objects receive this row and call back into it.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;
import com.zalmevik.store.tv.common.ProgressBarReverse;

public class AppManage_ItemUpdate extends LinearLayout {
	Context context;
	private LayoutInflater inflater;
	ProgressBarReverse progressBar;
	TextView nameView;
	private TextView currentVersionView;
	private TextView newVersionView;
	ImageView iconView;

	DownloadTask task;
	ImageView backgroundView;
	TextView sizeView;
	Bitmap iconBitmap;
	LinearLayout versionBackground;
	Button updateButton;
	Button stopButton;
	/**
	 * True once an update is started or bound from an in-progress state; it makes startUpdate show
	 * the cancel dialog instead of starting again.
	 */
	boolean isActive;
	/**
	 * True while this row treats the download as running. toggleDownload flips it between resume
	 * and pause.
	 */
	boolean downloading;
	AppInfo appInfo;
	/**
	 * When true, toggleDownload installs the downloaded task instead of touching the download.
	 */
	boolean installReady = false;
	public volatile boolean running = true;// 线程是否执行标志位
	private long appId = 0;
	/**
	 * Set by setRetryStatus and by bindTask for state 2. The next toggleDownload restarts the
	 * download and clears it.
	 */
	boolean retryPending = false;
	private int itemHeight = 0;
	int listIndex = 0;
	boolean rowFocused = false;
	/**
	 * 1 highlights the update button and 0 highlights the stop button when setRetryStatus runs on
	 * a focused row.
	 */
	int focusedButton = 1;
	private final String firstSetKey = "isFirstSet";
	private String packageName = "";
	public boolean available = true;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isAvailable() {
		return available;
	}

	public AppManage_ItemUpdate(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.appmanage_update, this, true);
		this.progressBar = ((ProgressBarReverse) findViewById(R.id.myprogressbar));
		nameView = ((TextView) findViewById(R.id.appmanage_item_appname));
		sizeView = ((TextView) findViewById(R.id.appmanage_item_size));
		currentVersionView = ((TextView) findViewById(R.id.currentVersion));
		newVersionView = (TextView) findViewById(R.id.newinVersion);
		iconView = (ImageView) findViewById(R.id.appmanage_item_appicon);
		backgroundView = (ImageView) findViewById(R.id.itemBackground);
		versionBackground = (LinearLayout) findViewById(R.id.versionbackGround);

		setOnFocusChangeListener(new ItemFocusChangeListener(this));
		setOnKeyListener(new ItemKeyListener2(this, context));

		updateButton = (Button) findViewById(R.id.appmanage_item_updatebutton);

		updateButton.setOnClickListener(new PrimaryActionClickListener(this));

		stopButton = (Button) findViewById(R.id.appmanage_item_stopbutton);

		stopButton.setOnClickListener(new SecondaryActionClickListener(this));

	}

	/**
	 * syncProgress runs first and reads task, so task must already be set. A second press while
	 * active only asks for confirmation; the cancel is left to the dialog listener.
	 */
	public void startUpdate() {
		syncProgress();
		if (isActive) {
			ItemUpdateCancelDialogListener listener = new ItemUpdateCancelDialogListener(
					this);
			DialogManager.getInstance(context).showCommonDialog(listener, R.string.warn,
					R.string.sure_to_cancel);
		} else {
			isActive = !isActive;
			downloading = true;
			if (task == null) {
				// Creates a task from appInfo only when none is bound, so an existing task is
				// reused.
				task = AndroidUtil.getDownloadTaskFromAppInfo(appInfo, 1, "-7##");
			}
			HiCommonService.getInstance().getDownloadService().doDownloadTask(task);
			stopButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			versionBackground.setVisibility(View.GONE);
			updateButton.setText(R.string.common_cancel);
			stopButton.setText(R.string.stop_button);
			running = true;
			ItemUpdateWatchThread thread = new ItemUpdateWatchThread(this);
			thread.start();
		}

	}

	/**
	 * Decides in priority order: install when installReady, otherwise retry when retryPending,
	 * otherwise toggle between resume and pause using downloading.
	 */
	public void toggleDownload() {
		versionBackground.setVisibility(View.GONE);
		if (installReady) {
			int installState = HiCommonService.getInstance().getAppService()
					.appInstall(context, task);
			switch (installState) {
			case 1:
				Toast.makeText(context, R.string.error_install_errorpath,
						Toast.LENGTH_LONG).show();
				break;

			case 2:
				Toast.makeText(context, R.string.error_install_filenotexist,
						Toast.LENGTH_LONG).show();
				break;

			case 3:
				Toast.makeText(context, R.string.error_install_exception,
						Toast.LENGTH_LONG).show();
				break;
			}
		} else {
			// A retry resets the bar to the package size from appInfo, not to the task's size.
			if (retryPending) {
				progressBar.resetText();
				progressBar.setTotalSize(appInfo.getPackageSize());
				retryPending = !retryPending;
				stopButton.setText(R.string.stop_button);
				HiCommonService.getInstance().getDownloadService().doDownloadTask(task);
				running = true;
				ProgressPollThread thread = new ProgressPollThread(this);
				thread.start();
			} else {
				if (!downloading) {
					syncProgress();
					downloading = !downloading;
					stopButton.setText(R.string.stop_button);
					HiCommonService.getInstance().getDownloadService().doDownloadTask(task);
					running = true;
					ProgressPollBranchThread thread2 = new ProgressPollBranchThread(
							this);
					thread2.start();
				} else {
					// Pausing clears running before the service call, so polling threads reading
					// the volatile flag can stop.
					downloading = !downloading;
					running = false;
					stopButton.setText(R.string.start_button);
					HiCommonService.getInstance().getDownloadService()
							.pauseDownloadTask(task);
				}
			}
		}
	}

	/**
	 * Any state other than 0 or 6 is treated as a download to resume. It marks the row active,
	 * calls doDownloadTask and starts a progress thread.
	 */
	public void refreshProgress() {
		if (!installReady) {
			versionBackground.setVisibility(View.GONE);
		}
		if (retryPending) {
			progressBar.resetText();
			progressBar.setTotalSize(appInfo.getPackageSize());
		}
		if (task.getState().getStateValue() != 0
				&& task.getState().getStateValue() != 6) {
			downloading = true;
			isActive = true;
			HiCommonService.getInstance().getDownloadService().doDownloadTask(task);
			stopButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress((int) task.getProgress());
			progressBar.setTotalSize(task.getAppSize());
			stopButton.setText(R.string.stop_button);
			updateButton.setText(R.string.common_cancel);
			running = true;
			ItemUpdateProgressThread thread = new ItemUpdateProgressThread(this);
			thread.start();
		}
	}

	/**
	 * After cancelling, replaces task with a new one built from appInfo, so a later startUpdate
	 * begins from scratch rather than reusing the cancelled task.
	 */
	public void cancelUpdate() {
		installReady = false;
		HiCommonService.getInstance().getDownloadService().cancelDownloadTask(task);
		task = AndroidUtil.getDownloadTaskFromAppInfo(appInfo, 1, "-7##");
		downloading = false;
		isActive = false;
		stopButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		progressBar.resetText();
		progressBar.setProgress(0);
		progressBar.setTotalSize(task.getAppSize());
		updateButton.setText(R.string.update_button);
		versionBackground.setVisibility(View.VISIBLE);
	}

	/**
	 * Changes only local flags and labels; it makes no call to the download service. It does
	 * nothing unless downloading is true.
	 */
	public void pauseUpdate() {
		if (downloading) {
			versionBackground.setVisibility(View.GONE);
			if (retryPending) {
				progressBar.resetText();
				progressBar.setTotalSize(appInfo.getPackageSize());
			}
			downloading = false;
			running = false;
			// The start label is skipped in state 6, so the current label stays.
			if (task.getState().getStateValue() != 6) {
				stopButton.setText(R.string.start_button);
			}
		}
	}

	public void updateAppId() {
		appId = task.getAppId();

	}

	public long getAppId() {
		return appId;
	}

	/**
	 * retryPending makes the next stop-button press take the retry branch. With the default
	 * focusedButton of 1, the update button is highlighted.
	 */
	public void setRetryStatus(String retryMessage) {
		available = true;
		progressBar.setProgress(0);
		progressBar.setInstallStatus(retryMessage);
		stopButton.setText(R.string.retry_button);
		retryPending = true;
		stopButton.setEnabled(true);
		updateButton.setEnabled(true);
		stopButton.setClickable(true);
		updateButton.setClickable(true);
		if (rowFocused) {
			if (focusedButton == 0) {
				AppManageActivity.setButtonFocusedStyle(stopButton);
				AppManageActivity.setButtonUnfocusedStyle(updateButton);
			} else if (focusedButton == 1) {
				AppManageActivity.setButtonFocusedStyle(updateButton);
				AppManageActivity.setButtonUnfocusedStyle(stopButton);
			}
		}
	}

	public void showInstalling() {
		if (HiAppStore.PERMISSION == 0) {
			available = false;
			progressBar.setProgress(100);
			stopButton.setEnabled(false);
			updateButton.setEnabled(false);
			stopButton.setClickable(false);
			updateButton.setClickable(false);
			progressBar.setInstallStatus(context.getResources().getString(R.string.appmanage_installing));
		}
	}

	public void syncProgress() {
		long appSize = task.getAppSize();
		progressBar.resetText();
		progressBar.setTotalSize(appSize);
		progressBar.setProgress((int) task.getProgress());
	}

	/**
	 * Sets task and appInfo first, because updateAppId, the log call and the state checks all read
	 * them. The bar is shown and the version panel hidden before the state branch, which may
	 * reverse this.
	 */
	public void bindTask(DownloadTask task, AppInfo appInfo, int heightToSet,
			int focuspostion) {
		this.task = task;
		this.appInfo = appInfo;
		setPackageName(appInfo.getPackageName());
		updateAppId();
		HiLog.d("AppManage_ItemUpdate", "appInfo.getPrice():" + appInfo.getPrice()
				+ "genresString:" + "task.getEndDate(): " + task.getEndDate() + " "
				+ appInfo.getVersionCode() + " " + appInfo.getVersion());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.height = heightToSet;
		setLayoutParams(params);
		itemHeight = heightToSet;
		HiLog.d("AppManage_ItemUpdate",
				task.getState().getStateValue() + "  Fail:" + String.valueOf(2));
		versionBackground.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.resetText();
		progressBar.setTotalSize(this.task.getAppSize());
		ProgressUpdateTask progressTask = new ProgressUpdateTask(this);
		progressTask.execute();
		// State 0 shows the row as downloading, with cancel and stop labels, and starts a state
		// thread.
		if (task.getState().getStateValue() == 0) {
			downloading = true;
			isActive = true;
			stopButton.setVisibility(View.VISIBLE);
			stopButton.setText(R.string.stop_button);
			updateButton.setText(R.string.common_cancel);
			running = true;
			ItemUpdateStateThread stateThread = new ItemUpdateStateThread(this);
			stateThread.start();
		} else if (task.getState().getStateValue() == 8) {
			downloading = false;
			isActive = false;
			stopButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			versionBackground.setVisibility(View.VISIBLE);
		} else if (task.getState().getStateValue() == 1) {
			downloading = false;
			isActive = true;
			stopButton.setVisibility(View.VISIBLE);
			stopButton.setText(R.string.start_button);
			updateButton.setText(R.string.common_cancel);
		} else if (task.getState().getStateValue() == 6) {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);

		} else if (task.getState().getStateValue() == 2) {
			isActive = true;
			retryPending = true;
			Message msg = new Message();
			msg.what = 2;
			Bundle bundle = new Bundle();
			bundle.putFloat("progress", (float) this.task.getProgress());
			bundle.putBoolean(firstSetKey, true);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Although declared last, this field initializer runs before the constructor body, so the
	 * handler exists when bindTask posts to it.
	 */
	Handler handler = new ItemUpdateHandler(this);
}
