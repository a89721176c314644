/*
 * A Runnable that gives focus to the host's personalCenter view when that view is not null.
 */
package com.zalmevik.store.tv.view;

class FocusRunnable implements Runnable {  
    final ActivityAreaView host;

    FocusRunnable(ActivityAreaView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.personalCenter != null)
            host.personalCenter.requestFocus();
    }
}
