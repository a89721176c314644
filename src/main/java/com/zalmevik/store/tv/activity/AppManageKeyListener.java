/*
 * Routes remote-control key-downs on the app-manage screen to the activity and reports whether
 * each key was consumed.
 */
package com.zalmevik.store.tv.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 遥控器按键事件的响应处理
 */
class AppManageKeyListener implements View.OnKeyListener {
    final AppManageActivity manageActivity;
    
    AppManageKeyListener(AppManageActivity activity) {
        manageActivity = activity;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consume = true;
        
        // Only ACTION_DOWN counts, so the key-up of Enter, center or down falls to the else branch
        // and is not consumed; handleMenuOption gets lastMode, so confirming reopens the list of
        // the mode already shown.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            
            manageActivity.handleMenuOption(manageActivity.lastMode);
            
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            manageActivity.focusCurrentItem();
            
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 上键被消费，不做处理
        } else {
            consume = false;
        }
        
        return consume;
    }
}
