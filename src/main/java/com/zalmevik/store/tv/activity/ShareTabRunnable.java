package com.zalmevik.store.tv.activity;

class ShareTabRunnable implements Runnable {

    /** Enclosing instance to deal with. */
    private final LoginWaitThread wThread;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    ShareTabRunnable(LoginWaitThread inInstance) {
        super();
        wThread = inInstance;
    }

    @Override
    public void run() {
        wThread.receiver.activity.shareFragment = (ShareFragment)
            wThread.receiver.activity.fragmentManager.findFragmentByTag("fragment4");
        if (wThread.receiver.activity.shareFragment != null) {
            wThread.receiver.activity.shareFragment.share();
        }
    }

}
