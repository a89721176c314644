/*
 * Polls the row's task every 600 ms while running is true and the state value is 0, sending what 1
 * with the progress float under "progress" to the row's handler. Afterwards one closing message
 * follows by state value: 6 sends 3, 1 sends 4, 2 sends 2, and any other value sends nothing.
 */
package com.zalmevik.store.tv.view;

import android.os.Bundle;
import android.os.Message;

class ProgressPollBranchThread extends Thread {
    final AppManage_ItemUpdate updater;

    ProgressPollBranchThread(AppManage_ItemUpdate update) {
        updater = update;
    }

    @Override
    public void run() {
        while ((updater.running) && (updater.task.getState().getStateValue() == 0)) {
            Message localMessage = new Message();
            localMessage.what = 1;
            Bundle localBundle = new Bundle();
            localBundle.putFloat("progress", updater.task.getProgress());
            localMessage.setData(localBundle);
            updater.handler.sendMessage(localMessage);

            try {
                // An interrupt is only logged; the loop ends only when running turns false or the
                // state leaves 0.
                sleep(600L);

            } catch (InterruptedException localException) {
                localException.printStackTrace();
            }

        }
        if (updater.task.getState().getStateValue() == 6) {

            Message localMessage = new Message();
            localMessage.what = 3;
            updater.handler.sendMessage(localMessage);


        } else if (updater.task.getState().getStateValue() == 1) {

            Message localMessage = new Message();
            localMessage.what = 4;
            updater.handler.sendMessage(localMessage);

        } else
        if (updater.task.getState().getStateValue() == 2) {

            Message localMessage = new Message();
            localMessage.what = 2;
            updater.handler.sendMessage(localMessage);
        }
    }


}
