/*
 * FilterBarController posts this 100 ms after a bar item loses focus. Clearing firstFocusHandled
 * makes the next entry into the bar redirect focus to the checked item again.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.logging.HiLog;

class FilterBarFocusResetRunnable implements Runnable {

    private final FilterBarController filterBar;

    FilterBarFocusResetRunnable(FilterBarController filterBarController) {
        filterBar = filterBarController;
    }

    @Override
    public void run() {
        filterBar.firstFocusHandled = false;
        HiLog.d("CEXX ---> mRunnable ---> mControlModeFilterBarIsFocused : "
                + filterBar.firstFocusHandled);
    }
}
