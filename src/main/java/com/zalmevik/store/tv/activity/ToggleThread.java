/*
 * Posts an UpdateTabRunnable to the activity's handler, then flips canToggle back to re-enable the
 * dialog's confirm; the flip can happen before the runnable runs.
 */
package com.zalmevik.store.tv.activity;

class ToggleThread extends Thread {
    final ToggleDialogListener listener;
    
    ToggleThread(ToggleDialogListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        UpdateTabRunnable updateTabTask = new UpdateTabRunnable(this);
        listener.manageActivity.handler.post(updateTabTask);
        listener.manageActivity.canToggle = !listener.manageActivity.canToggle;
    }
}
