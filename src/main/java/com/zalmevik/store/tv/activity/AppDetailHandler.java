/*
 * Applies app-detail updates sent as messages to the activity's views, choosing the work by the
 * message code. Images for the icon and screenshots, download progress, completion, failure,
 * button refresh and a deferred multi-button click each arrive as their own code. Progress,
 * completion and failure all depend on the activity's download progress bar. When that bar is
 * null, they only clear the activity's downloading flag. Codes not listed are ignored.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class AppDetailHandler extends Handler {
	final AppDetailActivity activity;

	AppDetailHandler(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap imageBitmap = null;
		int position = 0;
		final int progress;
		switch (msg.what) {
		// Screenshot image: arg1 is the screenshot position, and the target view is found by the
		// tag scanTag plus that position. A null bitmap or a missing view is skipped.
		case 7:
			imageBitmap = (Bitmap) msg.obj;
			position = msg.arg1;
			if (imageBitmap != null) {
				ImageView tempView = (ImageView) activity.scanLayout.findViewWithTag(AppDetailActivity.scanTag
						+ position);
				if (tempView != null) {
					tempView.setImageBitmap(imageBitmap);
				}
			}
			break;
		// App icon image, applied only when both the bitmap and the icon view exist.
		case 6:
			imageBitmap = (Bitmap) msg.obj;
			if (imageBitmap != null && activity.iconView != null) {
				activity.iconView.setImageBitmap(imageBitmap);
			}
			break;
		
		case 8:
			progress = msg.arg1;
			if (activity.downloadProgressBar == null) {
				activity.downloading = false;
			} else {
				HiLog.d("progress===" + progress);
				int updateProgress = progress;
				// Progress above 100 is clamped, so a report of 130 is shown as 100.
				if (progress > 100) {
					updateProgress = 100;
				}
				activity.downloadProgressBar.setProgress(updateProgress);
				// Reaching 100 switches the bar's status text to the install message.
				if (updateProgress == 100) {
					activity.downloadProgressBar.setProgress(100);
					activity.downloadProgressBar.setInstallStatus(activity.context
							.getString(R.string.appDetail_installapp));

				}
			}
			break;
			
		// Download finished: the bar is forced to full and shows the install message, whatever
		// progress was last reported.
		case 20:
			if (activity.downloadProgressBar == null) {
				activity.downloading = false;
			} else {
				activity.downloadProgressBar.setProgress(100);
				activity.downloadProgressBar.setInstallStatus(activity.context
						.getString(R.string.appDetail_installapp));
			}
			break;
		
		// Download failed: the pause button becomes a retry button even when the progress bar is
		// null.
		case 5:
			progress = msg.arg1;
			activity.pauseButton.setText(AppDetailActivity.retryText);
			if (activity.downloadProgressBar == null) {
				activity.downloading = false;
			} else {
				HiLog.d("failProgress===" + progress);
				activity.downloadProgressBar.setProgress(progress);
				// The error dialog appears only when the activity holds a non-empty error reason.
				if (!TextUtils.isEmpty(activity.errorReason)) {
					DialogManager.getInstance(activity.context).showCommonDialog(
							activity.context.getResources().getString(R.string.common_name), activity.errorReason);
				}
			}
			break;
		
		case 1:
			activity.updateButtons();
			// reloadPending is a one-shot flag. It is cleared before the refresh, so a repeat of
			// this message does not refresh again.
			if (activity.reloadPending) {
				activity.reloadPending = false;
				activity.refreshButtonState();
			}
			break;
		case 2:
			activity.onMultiButtonClick();
			break;	
		default:
			break;
		}
	}
}
