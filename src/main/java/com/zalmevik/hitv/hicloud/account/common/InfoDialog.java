/*
 * Shows a small message dialog with either an image or a progress spinner, wrapped in a
 * DialogFragment so the fragment manager owns its display. The Activity constructors build the
 * Dialog and find its views at once, so the setters work before showing. The no-arg constructor
 * defers that work to onCreateDialog, and until then the setters and isShowing would meet null
 * fields. show(boolean) picks image or spinner, and when the fragment manager refuses with
 * IllegalStateException it retries after 50 ms through the handler. dismiss cancels any pending
 * retry.
 */
package com.zalmevik.hitv.hicloud.account.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;

public class InfoDialog extends DialogFragment {
	private static final String TAG = "InfoDialog";

	private TextView txtView;
	private ImageView imgView;
	private ProgressBar progressBar;
	private Activity mOwner;
	private Dialog mDialog;
	private DialogInterface.OnCancelListener mCancel;

	/**
	 * Needed when the fragment is recreated; mOwner and mDialog stay null until onCreateDialog
	 * runs.
	 */
	public InfoDialog() {
		super();
	}

	public InfoDialog(Activity owner) {
		mOwner = owner;
		mDialog = new Dialog(mOwner, R.style.dialog_nodim);
		mDialog.setContentView(R.layout.dialog_layout);
		txtView = (TextView) mDialog.findViewById(R.id.dialog_txt);
		imgView = (ImageView) mDialog.findViewById(R.id.dialog_img);
		progressBar = (ProgressBar) mDialog.findViewById(R.id.dialog_progress);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reuses the dialog built by an Activity constructor, so the text and image already set
		// are kept.
		if (null == mDialog) {
			mOwner = getActivity();
			mDialog = new Dialog(mOwner, R.style.dialog_nodim);
			mDialog.setContentView(R.layout.dialog_layout);
			txtView = (TextView) mDialog.findViewById(R.id.dialog_txt);
			imgView = (ImageView) mDialog.findViewById(R.id.dialog_img);
			progressBar = (ProgressBar) mDialog.findViewById(R.id.dialog_progress);
		}
		return mDialog;
	}

	/**
	 * this(owner) must run first so that imgView and txtView exist before they are filled.
	 */
	public InfoDialog(Activity owner, int imgResId, int msgResId) {
		this(owner);
		imgView.setImageResource(imgResId);
		txtView.setText(msgResId);
	}

	public InfoDialog(Activity owner, int imgResId, String msg) {
		this(owner);
		imgView.setImageResource(imgResId);
		txtView.setText(msg);
	}

	/**
	 * Requires mDialog, which exists only after an Activity constructor or onCreateDialog.
	 */
	public void setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	public void setMsg(CharSequence msg) {
		txtView.setText(msg);
	}

	public void setMsg(int resid) {
		txtView.setText(resid);
	}

	public void setImg(int resid) {
		imgView.setImageResource(resid);
	}

	public void setImgDrawable(Drawable drawable) {
		imgView.setImageDrawable(drawable);
	}

	/**
	 * mOwner is null for an instance made with the no-arg constructor that has not yet gone
	 * through onCreateDialog, and such a call throws here.
	 */
	public void show(boolean isLoading) {
		if (null == mOwner) {
			throw new NullPointerException("Owner activity is null");
		}
		// Returning early keeps the fragment from being added to the manager twice.
		if (isShowing()) {
			return;
		}
		try {
			// Clears queued retries so an earlier delayed show cannot run again after this
			// attempt.
			mHandler.removeMessages(MSG_DELAY_ANI);
			mHandler.removeMessages(MSG_DELAY);

			// The visibility changes that follow work on views that were found at construction, so
			// they do not depend on the dialog being on screen yet.
			super.show(mOwner.getFragmentManager(), "");
			if (isLoading) {
				imgView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				imgView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} catch (IllegalStateException e) {
			MyLog.e(TAG, e.getMessage());
			// retry shortly, the fragment state may not allow showing yet
			if (isLoading) {
				// Each failed attempt queues another one, so retries continue every 50 ms until
				// show succeeds or dismiss removes the message.
				mHandler.sendEmptyMessageDelayed(MSG_DELAY_ANI, 50);
			} else {
				mHandler.sendEmptyMessageDelayed(MSG_DELAY, 50);
			}
		} catch (Exception ex) {
			// Any other exception is only logged, with no retry.
			MyLog.e(TAG, ex.getMessage());
		}
	}

	/**
	 * MSG_DELAY_ANI retries the spinner variant and MSG_DELAY retries the image variant.
	 */
	private static final int MSG_DELAY_ANI = 1;
	private static final int MSG_DELAY = 2;

	/**
	 * A Handler built without a Looper binds to the creating thread's looper, so an InfoDialog
	 * must be created on a thread that has one, normally the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_DELAY_ANI:
				show(true);
				break;
			case MSG_DELAY:
				show();
				break;
			}
		};
	};

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Forwards the cancel to the caller's listener after the fragment's own handling, if a
		// listener was set.
		if (null != mCancel) {
			mCancel.onCancel(dialog);
		}
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener cancel) {
		mCancel = cancel;
	}

	/**
	 * Also true once the fragment is added, which covers the gap between adding the fragment and
	 * the dialog appearing.
	 */
	public boolean isShowing() {
		return mDialog.isShowing() || isAdded();
	}

	public void show() {
		show(false);
	}

	@Override
	public void dismiss() {
		// Pending retries are removed first so a queued show cannot bring the dialog back.
		// Exceptions are swallowed, for example when dismissing a fragment that was never added.
		try {
			mHandler.removeMessages(MSG_DELAY_ANI);
			mHandler.removeMessages(MSG_DELAY);
			super.dismiss();
		} catch (Exception e) {
			;
		}
	}
}
