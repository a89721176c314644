package com.zalmevik.store.tv.activity;

class CommentTabRunnable implements Runnable {
    
    /** Enclosing instance to deal with. */
    private final LoginWaitThread waitThread;
    
    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    CommentTabRunnable(LoginWaitThread inInstance) {
        super();
        this.waitThread = inInstance;
    }
    
    @Override
    public void run() {
        waitThread.receiver.activity.commentFragment =
                (CommentFragment) waitThread.receiver.activity.fragmentManager
                        .findFragmentByTag("fragment3");
        if (waitThread.receiver.activity.commentFragment != null) {
            waitThread.receiver.activity.commentFragment.submitComment();
            waitThread.receiver.activity.commentFragment.refreshUserGrade();
        }
    }
    
}
