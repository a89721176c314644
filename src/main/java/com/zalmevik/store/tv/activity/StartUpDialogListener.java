package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.store.tv.crashreport.AppUtils;

/**
 * Dialog listener of the start-up page: confirm goes to the portal, cancel exits.
 */
class StartUpDialogListener implements DialogManager.CommonDialogListener {

    /** Enclosing instance to deal with. */
    private final StartUpActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    StartUpDialogListener(StartUpActivity inInstance) {
        activity = inInstance;
    }

    @Override
    public void sureAction(int requestCode) {
        activity.gotoPortal();
    }

    @Override
    public void cancelAction(int requestCode) {
        AppUtils.onExit(activity.appContext);
    }

}
