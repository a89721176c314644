/*
 * Shows one common or error dialog at a time for the whole app. Every show call first calls
 * hideDialog, builds a Dialog from a TV or pad layout chosen by displayType, applies any
 * backgrounds from setDefaultBackground, and keeps it in commonDialog or errorDialog. Callers
 * reach the shared instance through getInstance, which also sets the context that the next dialog
 * and its string lookups use, so it must be called with the showing context before each show.
 * Button clicks dismiss the dialog and then tell a CommonDialogListener; an error dialog's dismiss
 * listener can finish the activity that showed it.
 */
package com.zalmevik.cde.store.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.cde.store.R;

/**
 * Shows the store's common (confirm/cancel) and error dialogs. One instance serves the whole app;
 * getInstance points it at the context that shows the next dialog.
 */
public class DialogManager {

	/**
	 * Told which button closed a common dialog; the argument is the button's view id.
	 */
	public interface CommonDialogListener {
		public void sureAction(int id);

		public void cancelAction(int id);
	}

	private static DialogManager instance;

	private Context context;
	private Dialog commonDialog;
	private Dialog errorDialog;
	private int backgroundId;
	private int buttonBackgroundId;
	// 1: TV layouts, else pad layouts
	private int displayType = 1;

	public static synchronized DialogManager getInstance(Context context) {
		if (instance == null) {
			instance = new DialogManager();
		}
		// Replaced on every call, even when the instance already exists, so the most recent
		// caller's context builds the next dialog.
		instance.context = context;
		return instance;
	}

	public void setDefaultBackground(int backgroundId, int buttonBackgroundId, int displayType) {
		this.backgroundId = backgroundId;
		this.buttonBackgroundId = buttonBackgroundId;
		this.displayType = displayType;
	}

	public Dialog getErrorDialog() {
		return errorDialog;
	}

	/**
	 * No listener, cancelable, and the cancel button hidden, so only the sure button or the back
	 * key closes it.
	 */
	public void showCommonDialog(String title, String message) {
		showCommonDialog(null, title, message, true, false);
	}

	/**
	 * Title and message are looked up in the current context's string resources; the dialog is
	 * cancelable and shows the cancel button.
	 */
	public void showCommonDialog(CommonDialogListener listener, int titleId, int messageId) {
		showCommonDialog(listener, context.getString(titleId), context.getString(messageId), true);
	}

	public void showCommonDialog(CommonDialogListener listener, String title, String message, boolean cancelable) {
		showCommonDialog(listener, title, message, cancelable, true);
	}

	private void showCommonDialog(final CommonDialogListener listener, String title, String message,
			boolean cancelable, boolean withCancel) {
		hideDialog();
		final Dialog dialog = newDialog(displayType == 1 ? R.layout.cde_commondialog_tv : R.layout.cde_commondialog_pad,
				R.id.commondialog_background);
		dialog.setCancelable(cancelable);
		((TextView) dialog.findViewById(R.id.commondialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.commondialog_message)).setText(message);
		Button sure = button(dialog, R.id.button_sure);
		Button cancel = button(dialog, R.id.button_cancel);
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.sureAction(v.getId());
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.cancelAction(v.getId());
			}
		});
		// GONE, not INVISIBLE, so a hidden cancel button takes no layout space; its listener stays
		// set but cannot be clicked.
		cancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
		commonDialog = dialog;
		dialog.show();
		// Focus is requested after show so the sure button starts focused.
		sure.requestFocus();
	}

	public void showErrorDialog(String errorCode, String errorName, int tag) {
		showErrorDialog(errorCode, errorName, tag, false);
	}

	/**
	 * Shows an error with its code; with finishOnClose, closing the dialog also finishes the
	 * activity that showed it.
	 */
	public void showErrorDialog(String errorCode, String errorName, int tag, final boolean finishOnClose) {
		hideDialog();
		// Captured now because getInstance may point the shared instance at another context before
		// this dialog closes.
		final Context owner = context;
		final Dialog dialog = newDialog(displayType == 1 ? R.layout.cde_errordialog_tv : R.layout.cde_errordialog_pad,
				R.id.errordialog_background);
		// A null or empty code hides the code label and blanks the code text.
		boolean hasCode = errorCode != null && errorCode.length() > 0;
		dialog.findViewById(R.id.textView_errorcode1).setVisibility(hasCode ? View.VISIBLE : View.GONE);
		((TextView) dialog.findViewById(R.id.textView_errorcode)).setText(hasCode ? errorCode : "");
		((TextView) dialog.findViewById(R.id.textView_errorname)).setText(errorName);
		button(dialog, R.id.button_sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new Dialog.OnDismissListener() {
			public void onDismiss(android.content.DialogInterface d) {
				// hideDialog clears errorDialog first, so only the user's close finishes the owner
				if (errorDialog != dialog)
					return;
				errorDialog = null;
				if (finishOnClose && owner instanceof Activity)
					((Activity) owner).finish();
			}
		});
		errorDialog = dialog;
		dialog.show();
	}

	public void hideDialog() {
		if (commonDialog != null && commonDialog.isShowing())
			commonDialog.dismiss();
		commonDialog = null;
		// Copying to a local and clearing the field before dismissing is the order the dismiss
		// listener relies on to tell hideDialog's close from the user's.
		Dialog shown = errorDialog;
		errorDialog = null;
		if (shown != null && shown.isShowing())
			shown.dismiss();
	}

	private Dialog newDialog(int layoutId, int backgroundViewId) {
		Dialog dialog = new Dialog(context, R.style.cde_dialogStyle);
		dialog.setContentView(layoutId);
		// A backgroundId of 0 keeps the layout's own background.
		if (backgroundId != 0)
			dialog.findViewById(backgroundViewId).setBackgroundResource(backgroundId);
		return dialog;
	}

	private Button button(Dialog dialog, int id) {
		Button button = (Button) dialog.findViewById(id);
		// A buttonBackgroundId of 0 keeps the layout's button background.
		if (buttonBackgroundId != 0)
			button.setBackgroundResource(buttonBackgroundId);
		return button;
	}
}
