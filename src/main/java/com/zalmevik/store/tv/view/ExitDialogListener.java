/*
 * Callback that runs after the user confirms exit and before the dialog dismisses.
 */
package com.zalmevik.store.tv.view;

public interface ExitDialogListener {
	public abstract void onConfirm();
}
