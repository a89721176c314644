package com.zalmevik.store.tv.activity;

class ReportTabRunnable implements Runnable {
    
    /** Enclosing instance to deal with. */
    private final LoginWaitThread waitThread;
    
    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    ReportTabRunnable(LoginWaitThread inInstance) {
        super();
        waitThread = inInstance;
    }
    
    @Override
    public void run() {
        waitThread.receiver.activity.reportFragment =
                (ReportFragment) waitThread.receiver.activity.fragmentManager
                        .findFragmentByTag("fragment5");
        if (waitThread.receiver.activity.reportFragment != null) {
            waitThread.receiver.activity.reportFragment.submitReport();
        }
    }
    
}
