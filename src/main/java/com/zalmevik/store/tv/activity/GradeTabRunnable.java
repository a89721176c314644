package com.zalmevik.store.tv.activity;

class GradeTabRunnable implements Runnable {

    /** Enclosing instance to deal with. */
    private final LoginWaitThread wThread;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    GradeTabRunnable(LoginWaitThread inInstance) {
        super();
        wThread = inInstance;
    }

    @Override
    public void run() {
        wThread.receiver.activity.secondCommentFragment = (CommentFragment)
            wThread.receiver.activity.fragmentManager.findFragmentByTag("fragment3");
        if (wThread.receiver.activity.secondCommentFragment != null) {
            wThread.receiver.activity.secondCommentFragment.loadUserGrade();
        }
    }

}
