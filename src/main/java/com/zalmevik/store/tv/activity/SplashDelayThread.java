/*
 * Waits up to 1000 polls of 10 ms for the start-up activity to record when its image was shown. It
 * then posts VersionCheckRunnable to the UI handler with a delay of 1500 ms plus the gap between
 * this thread's start time and the image time.
 */
package com.zalmevik.store.tv.activity;

class SplashDelayThread extends Thread {

    final StartUpActivity activity;
    final long startTime;

    SplashDelayThread(StartUpActivity inInstance, long inStartTime) {
        super();
        this.activity = inInstance;
        this.startTime = inStartTime;
    }

    @Override
    public void run() {
        // wait for the main thread to set startTime
        int count = 0;
        while (0L == activity.startTime && count < 1000) {
            try {
                sleep(10L);
                count++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Example: with a start time of 1000 and the image shown at 1300, the delay is 1500 -
        // (1000 - 1300) = 1800 ms.
        activity.uiHandler.postDelayed(new VersionCheckRunnable(this),
            1500L - (this.startTime - activity.startTime));
    }

}
