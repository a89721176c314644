/*
 * Reports a task's download progress to the row's handler from a background thread: on each 600 ms
 * pass, while running is true and the state value is 0, it sends what 1 with the progress float in
 * a Bundle.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class ProgressPollThread extends Thread {
    final AppManage_ItemUpdate updater;


    ProgressPollThread(AppManage_ItemUpdate rotatorUpdate) {
        updater = rotatorUpdate;
    }

    public void run() {
        while ((updater.running) && (updater.task.getState().getStateValue() == 0)) {
            Message localMessage = new Message();
            localMessage.what = 1;
            Bundle localBundle = new Bundle();
            localBundle.putFloat("progress", updater.task.getProgress());
            localMessage.setData(localBundle);
            updater.handler.sendMessage(localMessage);
            try {
                sleep(600L);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
        // After the loop the state value picks one closing message: 1 sends 4, 6 sends 3 and 2
        // sends 2. Any other state sends none, so the handler only hears progress. Each test reads
        // the state again rather than a saved copy.
        if (updater.task.getState().getStateValue() == 1) {
            Message localMessage = new Message();
            localMessage.what = 4;
            updater.handler.sendMessage(localMessage);
        }
        else if (updater.task.getState().getStateValue() == 6) {
            Message localMessage = new Message();
            localMessage.what = 3;
            updater.handler.sendMessage(localMessage);
        }
        else if (updater.task.getState().getStateValue() == 2) {
            Message localMessage = new Message();
            localMessage.what = 2;
            updater.handler.sendMessage(localMessage);
        }
    }
}
