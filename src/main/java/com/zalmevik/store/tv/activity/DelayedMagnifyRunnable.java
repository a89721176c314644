/*
 * FocusImageCallback posts this with a delay; when it runs, it resets the magnify view of the
 * callback's activity.
 */
package com.zalmevik.store.tv.activity;

class DelayedMagnifyRunnable implements Runnable {

    final FocusImageCallback callback;

    DelayedMagnifyRunnable(FocusImageCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.magnifyView.resetMagnify();
    }
}
