/*
 * On confirm, starts a ToggleThread only while canToggle is true, so repeated confirms before the
 * thread runs start just one. Cancel does nothing.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.common.DialogManager;

/**
 * 对话框点击“确认”
 */
class ToggleDialogListener implements DialogManager.CommonDialogListener {
    final AppManageActivity manageActivity;
    
    ToggleDialogListener(AppManageActivity activity) {
        manageActivity = activity;
    }
    
    @Override
    public void sureAction(int buttonId) {
        // 防止重复触发
        if (manageActivity.canToggle) {
            // Clearing canToggle here pairs with ToggleThread flipping it back after posting.
            manageActivity.canToggle = !manageActivity.canToggle;
            Thread thread_update = new ToggleThread(this);
            thread_update.start();
        }
    }
    
    @Override
    public void cancelAction(int buttonId) {
    }
}
