package com.zalmevik.store.tv.activity;

import com.zalmevik.store.tv.view.ExitDialogListener;

class StartUpCallback implements ExitDialogListener {

    /** Enclosing instance to deal with. */
    private final StartUpActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    StartUpCallback(StartUpActivity inInstance) {
        activity = inInstance;
    }

    @Override
    public void onConfirm() {
        activity.configReady = true;
    }

}
