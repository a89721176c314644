/*
 * Shows one download entry in the app-management list and lets the user pause, resume, retry or
 * cancel it. bindTask copies a DownloadTask's name, version, size and progress into the inflated
 * views, then uses the task's state value to pick a button mode and either starts a helper thread
 * or posts a message to the handler. buttonState holds that mode and toggleDownload moves between
 * modes while calling the shared download service. After each toggle or click, the hosting
 * AppManageActivity's start-all button is refreshed, so the context must be that activity.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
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

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;
import com.zalmevik.store.tv.common.ProgressBarReverse;

import java.text.DecimalFormat;

public class AppManage_ItemDownloading extends LinearLayout implements
		View.OnClickListener {
	Context context;
	private LayoutInflater inflater;
	ImageView iconView;
	Button downloadButton;
	Button cancelButton;
	ProgressBarReverse progressBar;

	DownloadTask task;
	ImageView backgroundView;
	TextView appNameView;
	private TextView versionView;
	TextView sizeView;
	Bitmap icon;
	/**
	 * Button mode: 2 shows the stop label (downloading), 1 shows start (paused after
	 * pauseDownloadTask), 3 shows retry; a new row starts at 2.
	 */
	int buttonState = 2;

	public volatile boolean running = true;// 线程是否执行标志位
	private long appSize = 0;// 安装包大小
	int listIndex = 0;
	boolean rowFocused = false;
	int focusedButton;

	private int threadCount = 4;
	private final String firstSetKey = "isFirstSet";
	boolean subscriptionChecked = false;
	private long appId = 0;
	/**
	 * Cleared by showInstalling while both buttons are disabled, and set back to true by
	 * setRetryStatus.
	 */
	public boolean available = true;
	private String packageName = "";

	/**
	 * Built as a field initializer, so it already exists when bindTask posts messages 1, 2 or 3 to
	 * it.
	 */
	Handler handler = new ItemDownloadingHandler(this);

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isAvailable() {
		return available;
	}

	public AppManage_ItemDownloading(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.appmanage_downloading, this, true);
		backgroundView = (ImageView) findViewById(R.id.itemBackground);
		downloadButton = (Button) findViewById(R.id.appmanage_item_downloadbutton);
		downloadButton.setOnClickListener(this);
		setOnFocusChangeListener(new ItemDownloadingFocusListener(this));
		setOnKeyListener(new ItemDownloadingKeyListener(this, context));

		cancelButton = (Button) findViewById(R.id.appmanage_item_cancelbutton);
		cancelButton.setOnClickListener(this);

		progressBar = (ProgressBarReverse) findViewById(R.id.myprogressbar);
		appNameView = (TextView) findViewById(R.id.appmanage_item_appname);
		versionView = (TextView) findViewById(R.id.appmanage_item_appversion);

		iconView = (ImageView) findViewById(R.id.appmanage_item_appicon);

		sizeView = (TextView) findViewById(R.id.appSize);

	}

	/**
	 * Draws the drawable at its intrinsic size. Non-opaque drawables get ARGB_8888 to keep alpha,
	 * and opaque ones get the smaller RGB_565. A drawable with no intrinsic size reports -1, which
	 * makes createBitmap throw.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		drawable.draw(canvas);

		return bitmap;
	}

	/**
	 * Puts the row back into downloading mode and starts a progress thread. It does not call the
	 * download service itself.
	 */
	public void startDownload() {
		buttonState = 2;
		running = true;
		downloadButton.setText(getResources().getText(R.string.stop_button));
		// Reads task, so this works only after bindTask has set it.
		updateProgress();
		DownloadingProgressThread progressThread = new DownloadingProgressThread(
				this);
		progressThread.start();

	}

	public void updateAppId() {
		appId = task.getAppId();

	}

	public long getAppId() {
		return appId;
	}

	/**
	 * This re-enables the buttons that showInstalling disabled. focusedButton 0 highlights the
	 * download button and 1 highlights cancel; any other value leaves both styles as they are.
	 */
	public void setRetryStatus(String retryMessage) {
		downloadButton.setEnabled(true);
		cancelButton.setEnabled(true);
		downloadButton.setClickable(true);
		cancelButton.setClickable(true);
		buttonState = 3;
		available = true;
		((AppManageActivity) context).refreshStartAllButton();
		downloadButton.setText(R.string.retry_button);
		progressBar.setProgress(0);
		progressBar.setInstallStatus(retryMessage);
		if (rowFocused) {
			if (focusedButton == 0) {

				AppManageActivity.setButtonFocusedStyle(downloadButton);
				AppManageActivity.setButtonUnfocusedStyle(cancelButton);
			}

			else if (focusedButton == 1) {

				AppManageActivity.setButtonFocusedStyle(cancelButton);
				AppManageActivity.setButtonUnfocusedStyle(downloadButton);
			}
		}
	}

	public void updateProgress() {
		appSize = task.getAppSize();
		progressBar.resetText();
		progressBar.setTotalSize(appSize);
		// The cast truncates, so a progress of 42.9 shows as 42.
		progressBar.setProgress((int) task.getProgress());
	}

	public void showInstalling() {
		// When PERMISSION is any other value, the row is left unchanged.
		if (HiAppStore.PERMISSION == 0) {
			available = false;
			downloadButton.setEnabled(false);
			cancelButton.setEnabled(false);
			downloadButton.setClickable(false);
			cancelButton.setClickable(false);
			progressBar.setProgress(100);
			progressBar.setInstallStatus(context.getResources().getString(
					R.string.appmanage_installing));
		}
	}

	/**
	 * Binds the task before anything reads it, because updateAppId, updateProgress and the state
	 * checks below all dereference this.task.
	 */
	public void bindTask(DownloadTask task, int heightToSet, int focuspostion) {
		setPackageName(task.getAppPackName());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.height = heightToSet;
		setLayoutParams(params);
		this.task = task;
		updateAppId();
		updateProgress();
		DownloadingProgressTask progressTask = new DownloadingProgressTask(this);
		progressTask.execute();
		DecimalFormat decimalFormat = new DecimalFormat("######.##");
		// Bytes to megabytes: 5242880 gives "5MB" and 1572864 gives "1.5MB", since the pattern
		// keeps at most two decimals and drops trailing zeros.
		String pkgSize = decimalFormat.format(this.task.getAppSize() / 1048576.0);
		sizeView.setText(pkgSize + "MB");
		appNameView.setText(task.getAppName());
		versionView.setText(task.getAppVersion());

		// State value 0 maps to mode 2 with a state thread, 1 to mode 1, and 2 to mode 3; each of
		// the last two also posts its progress to the handler.
		if (this.task.getState().getStateValue() == 0) {
			buttonState = 2;
			DownloadingStateThread stateThread = new DownloadingStateThread(
					this);
			stateThread.start();
		}

		else if (this.task.getState().getStateValue() == 1) {
			buttonState = 1;
			Message msg = new Message();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putFloat("progress", (float) this.task.getProgress());
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		else if (this.task.getState().getStateValue() == 2) {
			buttonState = 3;
			Message msg = new Message();
			msg.what = 2;
			Bundle bundle = new Bundle();
			bundle.putFloat("progress", (float) this.task.getProgress());
			bundle.putBoolean(firstSetKey, true);
			msg.setData(bundle);
			handler.sendMessage(msg);
		} else if (this.task.getState().getStateValue() == 6) {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}

		// The label is chosen only from buttonState, so any mode other than 1, 2 or 3 keeps the
		// layout's text.
		if (buttonState == 2) {
			downloadButton.setText(context.getResources().getText(
					R.string.stop_button));
		} else if (buttonState == 1) {

			downloadButton.setText(context.getResources().getText(
					R.string.start_button));
		} else if (buttonState == 3) {
			downloadButton.setText(context.getResources().getText(
					R.string.retry_button));
		}

	}

	public Bitmap getBitmap() {
		return icon;
	}

	public void setImage(Bitmap image) {
		icon = image;
		iconView.setImageBitmap(image);
	}

	/**
	 * Advances the mode: 1 resumes to 2, 2 pauses to 1, and 3 restarts to 2. Modes 1 and 3 refresh
	 * the progress bar before calling doDownloadTask.
	 */
	public void toggleDownload() {
		logMessage(task.getAppName() + " getDownloadSize:"
				+ task.getDownloadSize() + " getState:" + task.getState()
				+ " getProgress:" + task.getProgress() + " getThreadSize:"
				+ task.getThreadSize() + " getAppDownloadUrl:"
				+ task.getAppDownloadUrl());

		if (buttonState == 1) {

			Long id = task.getSubscriberId();
			// The report thread is started only while subscriptionChecked is still false, and only
			// when the subscriber id matches the literal.
			if (null != id
					&& "1234567890".equalsIgnoreCase(id.toString())
					&& !subscriptionChecked) {
				DownloadingReportThread reportThread = new DownloadingReportThread(
						this);
				reportThread.start();

			}

			updateProgress();
			HiCommonService.getInstance().getDownloadService()
					.doDownloadTask(task);
			buttonState = 2;
			running = true;
			downloadButton.setText(getResources()
					.getText(R.string.stop_button));
			DownloadingStatusThread statusThread = new DownloadingStatusThread(
					this);
			statusThread.start();

		}

		else if (buttonState == 2) {
			HiCommonService.getInstance().getDownloadService()
					.pauseDownloadTask(task);
			buttonState = 1;
			downloadButton.setText(getResources().getText(
					R.string.start_button));
			 // Set after pauseDownloadTask so that other threads reading the volatile flag see the
			 // pause.
			 running = false;
		}

		else if (buttonState == 3) {
			updateProgress();
			HiCommonService.getInstance().getDownloadService()
					.doDownloadTask(task);
			buttonState = 2;

			downloadButton.setText(getResources()
					.getText(R.string.stop_button));
			running = true;
			DownloadingWatchThread watchThread = new DownloadingWatchThread(this);
			watchThread.start();
		}

		((AppManageActivity) context).refreshStartAllButton();
	}

	/**
	 * Only shows the warning dialog; the cancel itself is left to the dialog listener.
	 */
	public void confirmCancel() {
		DownloadingCancelDialogListener listener = new DownloadingCancelDialogListener(
				this);
		DialogManager.getInstance(context).showCommonDialog(listener,
				R.string.warn, R.string.sure_to_cancel);
	}

	private void logMessage(String message) {
		HiLog.d("AppManage_ItemDownloading", message, 1);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(downloadButton)) {
			toggleDownload();
		} else if (v.equals(cancelButton)) {
			confirmCancel();
		}
		((AppManageActivity) context).refreshStartAllButton();

	}
}
