/*
 * Refreshes the row's progress bar once: doInBackground does no work, so onPostExecute, which
 * AsyncTask runs on the main thread, reads the task's progress and size directly.
 */
package com.zalmevik.store.tv.view;

import android.os.AsyncTask;

class ProgressUpdateTask extends AsyncTask {
    final AppManage_ItemUpdate updater;


    ProgressUpdateTask(AppManage_ItemUpdate update) {
        updater = update;
    }


    @Override
    protected Object doInBackground(Object... params) {

        return null;
    }


    @Override
    protected void onPostExecute(Object result) {
        // The float progress is cut to an int, so 42.7 shows as 42.
        int progress = (int) updater.task.getProgress();
        long size = updater.task.getAppSize();

        updater.progressBar.resetText();
        updater.progressBar.setTotalSize(size);
        updater.progressBar.setProgress(progress);

        super.onPostExecute(result);
    }


}
